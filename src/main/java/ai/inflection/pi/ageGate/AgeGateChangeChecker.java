/*
 * Passes four booleans to the composer's T method in the fixed order a, b, c, d.
 */
package ai.inflection.pi.ageGate;

import androidx.compose.runtime.l_2;

public final class AgeGateChangeChecker {
    public static void checkFlagsChanged(l_2 composer, boolean a, boolean b, boolean c, boolean d) {
        composer.T(a);
        composer.T(b);
        composer.T(c);
        composer.T(d);
    }
}
