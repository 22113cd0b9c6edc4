package ai.inflection.pi.ui.components;

import io.sentry.R2_2;

import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements io.sentry.util.j_2.a_2, n1.m_2.a_2 {
    /** Invokes the function with the composer, then passes both flags on to the composer. */
    public static void invokeThenApplyFlags(int flags, Function2 function, androidx.compose.runtime.l_2 composer, boolean first, boolean second) {
        // The composer sees the function call first, then T(first), then T(second).
        function.invoke(composer, flags);
        composer.T(first);
        composer.T(second);
    }

    @Override // io.sentry.util.j_2.a_2
    public Object a() {
        return R2_2.a();
    }

    /**
     * This only casts the argument and checks it for null.
     */
    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        ((r1.b_2) obj).getClass();
    }
}
