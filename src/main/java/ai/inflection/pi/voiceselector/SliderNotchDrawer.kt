/*
 * Draws one slider notch as a circle whose diameter equals the drawing height, centred in the
 * area. It takes the progress colour once the value read from sliderPositions passes the threshold
 * (notchIndex + 1) * gap, so with gap 0.25, notch 1 switches colour above 0.5.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.material3.H4_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class SliderNotchDrawer(
    private val sliderPositions: H4_2,
    private val notchIndex: Int,
    private val gap: Float,
    private val progressColor: Color,
    private val trackColor: Color,
) {
    operator fun invoke(drawScope: DrawScope) {
        val notchColor =
            if (sliderPositions.d.l() > (notchIndex + 1) * gap) {
                progressColor
            } else {
                trackColor
            }
        drawScope.drawCircle(
            notchColor,
            drawScope.size.height / 2f,
            Offset(drawScope.size.width / 2f, drawScope.size.height / 2f),
        )
    }
}
