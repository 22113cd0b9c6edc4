/*
 * Builds a modifier for loading placeholders: a background gradient, clipped to the given shape,
 * that sweeps horizontally in a loop.
 */
package ai.inflection.pi.ui.utils

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape

fun Modifier.shimmer(shape: Shape): Modifier {

    val shimmerColors = listOf(
        ThemeColors.Neutral300,
        ThemeColors.Neutral400,
        ThemeColors.Neutral300,
    )

    // composed is needed because the animation state must be remembered inside composition,
    // separately for each place the modifier is used.
    return composed {
        val transition = rememberInfiniteTransition(label = "shimmerTransition")
        // Moves from 0 to 400 linearly over 1500 ms, then jumps back to 0.
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = 400f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1500,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmerTranslateAnimation"
        )

        // The gradient spans 100 px from the current offset, so at 200 it runs from x 200 to 300.
        // Outside that band the clamped end colour Neutral300 continues.
        background(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(translateAnimation.value, 0f),
                        end = Offset(translateAnimation.value + 100, 0f),
                    ),
            shape = shape
        )
    }
}
