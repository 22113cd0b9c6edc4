/*
 * Stateless Compose pieces for a slider: two small text composables for an indicator and a label,
 * a shaped and coloured thumb, and a track whose filled part is drawn by Modifier.progress from a
 * Material3 SliderState. Each piece applies the caller's modifier first and then adds its own
 * sizing, clipping and colour. This lets callers position a piece while its shape and fill stay as
 * set here.
 */
package ai.inflection.pi.ui.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


object SliderParts {
    @Composable
    fun indicator(
        indicatorValue: String,
        modifier: Modifier = Modifier,
        style: TextStyle =
            TextStyle(
                color = Color.Unspecified,
                fontSize = 10.sp,
                fontFamily = null,
                fontWeight = FontWeight.Normal,
            ),
    ) {
        // The Text wraps its content, so TextAlign.Center only centres lines within the text's own
        // width, while the Box pins the text to the top-start corner. With the default style's
        // unspecified colour, Material3 Text falls back to LocalContentColor.
        Box(modifier, contentAlignment = Alignment.TopStart) {
            Text(
                text = indicatorValue,
                style = style,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun label(
        labelValue: String,
        modifier: Modifier = Modifier,
        style: TextStyle =
            TextStyle(
                color = Color.Unspecified,
                fontSize = 12.sp,
                fontFamily = null,
                fontWeight = FontWeight.Normal,
            ),
    ) {
        // Same layout as indicator. Only the default font size differs: 12sp here against 10sp
        // there.
        Box(modifier, contentAlignment = Alignment.TopStart) {
            Text(
                text = labelValue,
                style = style,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun thumb(
        thumbValue: String,
        modifier: Modifier = Modifier,
        color: Color = ActiveTrackColor,
        size: Dp =
            ThumbSize,
        shape: Shape = CircleShape,
        content: @Composable () -> Unit = {
            Text(
                text = thumbValue,
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        },
    ) {
        // size(size, size) forces a square, so CircleShape gives a circle. clip runs before
        // background so the fill takes the shape. The 2dp padding comes last and shrinks only the
        // content area: a 24dp thumb leaves 20dp for the text.
        Box(
            modifier.then(Modifier.size(size, size).clip(shape)).background(color).padding(2.dp),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun track(
        sliderState: SliderState,
        modifier: Modifier = Modifier,
        trackColor: Color = InactiveTrackColor,
        progressColor: Color = ActiveTrackColor,
        height: Dp =
            TrackGap,
        shape: Shape = CircleShape,
    ) {
        // heightIn sets a minimum of height rather than a fixed height. Clipping the outer Box
        // also trims the inner filled Box to the same shape.
        Box(
            modifier.fillMaxWidth(1.0f).heightIn(min = height).clip(shape).background(trackColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // Filled part of the track
            Box(
                Modifier.progress(sliderState, height, shape)
                    .background(progressColor),
            )
        }
    }
}
