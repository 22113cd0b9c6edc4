package ai.inflection.pi.ui.utils

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content and fades out its top edge by masking it with a
 * vertical alpha gradient.
 *
 * @param isHeightCompact Controls the gradient transition point.
 */
class GradientOverlayDrawer(private val isHeightCompact: Boolean) : (ContentDrawScope) -> Unit {


    override fun invoke(drawScope: ContentDrawScope) {
        val gradientTransitionPoint: Float = if (isHeightCompact) {
            0.08f
        } else {
            0.07f
        }
        with(drawScope) {
            // Content must be drawn first so that DstIn has a destination to mask.
            drawContent()
            // DstIn keeps content only where the gradient is opaque. An infinite endY makes the
            // gradient span the full height, so a 1000px tall view fades over its top 80px when
            // compact.
            drawRect(
                brush = Brush.verticalGradient(
                    0.0f to Color.Transparent,
                    gradientTransitionPoint to Color.Black,
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                ),
                blendMode = BlendMode.DstIn
            )
        }
    }

}
