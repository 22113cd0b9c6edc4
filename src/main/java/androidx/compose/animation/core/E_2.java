/*
 * Maps a fraction through four parabolic arcs, each reaching 1.0 at its breakpoints, which gives a
 * bouncing curve that ends at 1.0.
 */
package androidx.compose.animation.core;

public final class E_2 implements D_2 {
    @Override // androidx.compose.animation.core.D_2
    public final float a(float fraction) {
        float offset;
        // For example, 0.5 falls in the second arc: shifted is about -0.04545, squaring it and
        // multiplying by 7.5625 gives 0.015625, and adding 0.75 gives 0.765625.
        if (fraction < 0.36363637f) {
            return 7.5625f * fraction * fraction;
        }
        if (fraction < 0.72727275f) {
            float shifted = fraction - 0.54545456f;
            offset = 0.75f;
            return (7.5625f * shifted * shifted) + offset;
        }
        if (fraction < 0.90909094f) {
            float shifted = fraction - 0.8181818f;
            offset = 0.9375f;
            return (7.5625f * shifted * shifted) + offset;
        }
        float shifted = fraction - 0.95454544f;
        offset = 0.984375f;
        return (7.5625f * shifted * shifted) + offset;
    }
}
