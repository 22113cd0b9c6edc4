/*
 * Builds an i5.b_2 from the set the container returns for the i5.d_2 key, paired with one i5.c_2
 * kept in the static field i5.c_2.b. A separate static helper issues a fixed G, H, G, G call
 * sequence on a composer.
 */
package ai.inflection.pi;

import C4.A_2;
import C4.B_2;

import java.util.Set;

public final class ProviderSetFactory implements C4.e_2 {
    public static void endGroups(androidx.compose.runtime.k_2 composer) {
        composer.G();
        composer.H();
        composer.G();
        composer.G();
    }

    @Override
    public Object c(B_2 container) {
        Set set = container.g(A_2.a(i5.d_2.class));
        i5.c_2 registrar = i5.c_2.b;
        // Lazily creates the shared registrar instance with double-checked locking.
        if (registrar == null) {
            synchronized (i5.c_2.class) {
                // The field is read again under the lock, so two threads that both saw null create
                // only one instance.
                registrar = i5.c_2.b;
                if (registrar == null) {
                    registrar = new i5.c_2();
                    i5.c_2.b = registrar;
                }
            }
        }
        return new i5.b_2(set, registrar);
    }
}
