/*
 * Passes the flag to T, calls e with changed, then returns whatever the composer's f yields.
 */
package ai.inflection.pi.login.ageverification;

import androidx.compose.runtime.l_2;

public final class AgeVerificationRememberHelper {
    public static Object rememberVerificationState(l_2 composer, boolean flag, int changed) {
        composer.T(flag);
        composer.e(changed);
        return composer.f();
    }
}
