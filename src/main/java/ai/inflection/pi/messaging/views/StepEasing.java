/*
 * Eases as a hard step: 0.89 maps to 0, while 0.9 and above map to 1.
 */
package ai.inflection.pi.messaging.views;

public final class StepEasing implements androidx.compose.animation.core.Easing {
    @Override // androidx.compose.animation.core.Easing
    public final float transform(float fraction) {
        return fraction < 0.9f ? 0.0f : 1.0f;
    }
}
