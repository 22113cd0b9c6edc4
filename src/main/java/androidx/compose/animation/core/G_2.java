/*
 * Returns the input fraction unchanged, as an identity easing.
 */
package androidx.compose.animation.core;

public final class G_2 implements D_2 {
    @Override // androidx.compose.animation.core.D_2
    public final float a(float fraction) {
        return fraction;
    }
}
