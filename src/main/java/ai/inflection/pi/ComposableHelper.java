/*
 * Two static helpers: one adds three ints to k_2.w of the first; the other invokes a lambda with a
 * composer and a boxed int, then calls composer.e.
 */
package ai.inflection.pi;

import androidx.compose.runtime.V0_2;

public final class ComposableHelper implements u1.q_2 {
    public static final int computeMessageSize(int i, int i2, int i3, int i4) {
        return androidx.datastore.preferences.protobuf.k_2.w(i) + i2 + i3 + i4;
    }

    public static final void invokeComposable(int i, androidx.compose.runtime.internal.a_2 composableLambda, V0_2 v0_2, androidx.compose.runtime.k_2 composer, int i2) {
        composableLambda.invoke(v0_2, composer, Integer.valueOf(i));
        composer.e(i2);
    }
}
