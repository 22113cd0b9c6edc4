/*
 * Passes four booleans to the composer's T in order a to d, then returns what V yields as a D0_2.
 */
package ai.inflection.pi.discover.detail;

import androidx.compose.runtime.D0_2;
import androidx.compose.runtime.l_2;

public final class DiscoverRememberedState {
    public static D0_2 rememberFlagsState(l_2 composer, boolean a, boolean b, boolean c, boolean d) {
        composer.T(a);
        composer.T(b);
        composer.T(c);
        composer.T(d);
        return composer.V();
    }
}
