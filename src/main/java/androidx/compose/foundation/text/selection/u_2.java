/*
 * Delegates to z_2.a with w_2$a_2$a.a, the counterpart of the w_2$a_2$b.a that t_2 passes.
 */
package androidx.compose.foundation.text.selection;

public final class u_2 implements w_2 {
    @Override // androidx.compose.foundation.text.selection.w_2
    public final s_2 b(a0_2 input) {
        return z_2.a(input, w_2$a_2$a.a);
    }
}
