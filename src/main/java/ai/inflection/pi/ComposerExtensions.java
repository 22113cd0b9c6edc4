/*
 * A single static helper that calls composer.C with one int, then composer.u with a value and its
 * setter, in that order.
 */
package ai.inflection.pi;

public final class ComposerExtensions {
    public static final void emitComposableNode(int i, androidx.compose.runtime.k_2 composer, int value, androidx.compose.ui.node.g_2.a_2.a setter) {
        composer.C(i);
        composer.u(value, setter);
    }
}
