/*
 * Wraps SliderTrack as a no-argument composable, capturing the slider positions, colours, shape
 * and gap at construction and passing them through unchanged on every recomposition.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.material3.H4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class SpeedSliderContentWrapper(
    private val sliderPositions: H4_2,
    private val trackColor: Color,
    private val progressColor: Color,
    private val shape: Shape,
    private val gap: Float,
) {
    @Composable
    operator fun invoke() {
        SliderTrack(
            sliderPositions = sliderPositions,
            trackColor = trackColor,
            progressColor = progressColor,
            shape = shape,
            gap = gap,
        )
    }
}
