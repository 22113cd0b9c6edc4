package ai.inflection.pi.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Slider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

val ActiveTrackColor = Color(4284895396)
val InactiveTrackColor = Color(4293386476)
val DefaultValueRange = 0.0f..10.0f
val TrackGap = 8.dp
val ThumbSize = 30.dp

/**
 * CustomSlider Composable
 *
 * A custom slider with optional features (indicators, label, gap, etc.) based on provided
 * composables.
 *
 * @param value The current value of the slider.
 * @param onValueChange Callback invoked when the slider value changes.
 * @param modifier Modifier for adjusting the layout or appearance.
 * @param valueRange The range of possible values.
 * @param gap The gap between steps.
 * @param indicatorPlacementPosition Placement of the indicator above or below the slider.
 * @param showIndicator Whether to display indicators.
 * @param showLabel Whether to display the primary label.
 * @param enabled Whether the slider is enabled or disabled.
 * @param showSecondaryLabel Whether to display the secondary label.
 * @param thumb Composable for rendering the slider thumb.
 * @param track Composable for rendering the slider track.
 * @param indicator Composable for rendering slider indicators.
 * @param label Composable for rendering the primary label.
 * @param secondaryLabel Composable for rendering the secondary label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = DefaultValueRange,
    gap: Float = 1F,
    indicatorPlacementPosition: IndicatorPlacement = IndicatorPlacement.TOP,
    showIndicator: Boolean = false,
    showLabel: Boolean = false,
    enabled: Boolean = true,
    showSecondaryLabel: Boolean = false,
    thumb: @Composable (Int) -> Unit = PreviewLambdas.intSampleLambda,
    track: @Composable (SliderState) -> Unit = PreviewLambdas.sliderPositionsLambda,
    indicator: @Composable (Float) -> Unit = PreviewLambdas.floatSampleLambda,
    label: @Composable (Float) -> Unit = PreviewLambdas.floatSampleAltLambda,
    secondaryLabel: @Composable (Float) -> Unit = PreviewLambdas.floatLabelLambda,
) {
    // The span is rounded to a whole number, so 0..10 gives 10 and 0..2.6 gives 3. The steps and
    // the measure policy use this rounded span, not the exact one.
    val maxRange = (valueRange.endInclusive - valueRange.start).roundToInt()
    // Steps count the stops strictly between the two ends. For 0..10 with gap 2 this is 10 / 2 - 1
    // = 4, giving stops at 0, 2, 4, 6, 8 and 10. A gap of exactly 1 gives 0 steps, which leaves
    // the Slider continuous rather than snapping to whole numbers.
    val steps = if (gap == 1F) 0 else (maxRange / gap - 1).toInt()

    Box(modifier = modifier) {
        val minValue = valueRange.start
        // Children are tagged with layout ids so the measure policy can place each part.
        Layout(
            content = {
                if (showIndicator && indicatorPlacementPosition == IndicatorPlacement.TOP)
                    Indicators(modifier = Modifier.layoutId(SliderComponents.INDICATOR), valueRange, gap, indicator)
                if (showLabel) Label(modifier = Modifier.layoutId(SliderComponents.LABEL), value, label)
                if (showSecondaryLabel)
                    Label(modifier = Modifier.layoutId(SliderComponents.SECONDARY_LABEL), value, secondaryLabel)
                Box(modifier = Modifier.layoutId(SliderComponents.THUMB)) {
                    // This thumb is a separate child tagged THUMB, apart from the one the Slider
                    // draws. Both get the value rounded to the nearest integer, for example 3.5
                    // becomes 4.
                    thumb(value.roundToInt())
                }
                Slider(
                    value = value,
                    onValueChange = { onValueChange(it) },
                    modifier = Modifier.fillMaxWidth().layoutId(SliderComponents.SLIDER),
                    enabled = enabled,
                    steps = steps,
                    thumb = { thumb(value.roundToInt()) },
                    track = { track(it) },
                    valueRange = valueRange,
                )
                if (showIndicator && indicatorPlacementPosition == IndicatorPlacement.BOTTOM)
                    Indicators(modifier = Modifier.layoutId(SliderComponents.INDICATOR), valueRange, gap, indicator)
            },
            measurePolicy = SliderMeasurePolicy(maxRange, gap, value, minValue, indicatorPlacementPosition)
        )
    }
}

/**
 * Indicators Composable
 *
 * Renders a series of indicator composables at specific steps within the provided value range.
 *
 * @param modifier Modifier for adjusting the layout or appearance.
 * @param valueRange The range of values for which indicators are displayed.
 * @param gap The step size between each indicator.
 * @param indicator Composable for rendering each indicator.
 *
 * @throws IllegalArgumentException If the step gap is less than or equal to 0.
 */
@Composable
fun Indicators(
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float>,
    gap: Float,
    indicator: @Composable (Float) -> Unit,
) {
    val start = valueRange.start
    val endInclusive = valueRange.endInclusive
    val range = start..endInclusive

    require(start.isFinite())
    require(endInclusive.isFinite())
    // A positive gap makes each value larger than the last, so the sequence must leave the range
    // and end.
    require(gap > 0.0) { "Step must be positive, was: $gap." }

    // Each value is the previous one plus gap, and the sequence stops at the first sum outside the
    // range. So 0..10 with gap 3 yields 0, 3, 6 and 9, and 10 is never reached. The start value is
    // always emitted.
    for (current in generateSequence(start) { previous -> (previous + gap).takeIf { it in range } }) {
        // Every indicator gets the same modifier, so all of them carry the same layout id.
        Box(modifier = modifier) { indicator(current) }
    }
}

/**
 * Label Composable
 *
 * Renders a composable displaying the provided value.
 *
 * @param modifier Modifier for adjusting the layout or appearance.
 * @param value The value to display in the label.
 * @param label Composable for rendering the label content.
 */
@Composable
fun Label(modifier: Modifier = Modifier, value: Float, label: @Composable (Float) -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        label(value)
    }
}

/**
 * Progress Modifier
 *
 * Fills a fraction of the width based on the slider's value, with a minimum width,
 * and clips the result.
 *
 * @param sliderState The slider state for determining the filled fraction.
 * @param width The minimum width.
 * @param shape The shape to use for clipping.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.progress(
    sliderState: SliderState,
    width: Dp,
    shape: Shape
): Modifier {
    // This is the width of the active part as a fraction of 0..1. For value 3 in 0..10 it is 0.3.
    val fraction = with(sliderState) { ((value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).coerceIn(0f, 1f) }
    // The minimum width keeps the fill visible even when the fraction is 0.
    return fillMaxWidth(fraction).widthIn(min = width).clip(shape)
}

/** Where the indicator dots sit relative to the slider. */
enum class IndicatorPlacement { TOP, BOTTOM }

/** Layout ids of the slider's parts, read by SliderMeasurePolicy. */
enum class SliderComponents { THUMB, INDICATOR, SLIDER, LABEL, SECONDARY_LABEL }
