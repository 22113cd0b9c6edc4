package ai.inflection.pi.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class SliderMeasurePolicy(
  /**
   * The number of steps the slider's track is divided into.
   */
  val steps: Int,

  /**
   * The gap from one step to the next.
   */
  val gap: Float,

  /**
   * The current value of the slider.
   */
  val value: Float,

  /**
   * The starting value of the slider.
   */
  val startValue: Float,

  /**
   * Where to place the indicator dots.
   */
  val indicatorPlacement: IndicatorPlacement,
) : MeasurePolicy {

  /**
   * THUMB and SLIDER children are required, because first() throws if either is missing. LABEL and
   * SECONDARY_LABEL are optional and count as zero height when absent. Every child is measured
   * against the same incoming constraints.
   */
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {

    // Find the thumb and half of its width. Compute positions of all elements based on this.
    val thumbWidth = (measurables
      .first { it.layoutId == SliderComponent.THUMB }
      .measure(constraints)
      .width / 2).toFloat()

    val indicators = measurables
      .filter { it.layoutId == SliderComponent.INDICATOR }
      .map { it.measure(constraints) }

    // With no indicator children, maxByOrNull returns null and the height falls back to 0.
    val indicatorHeight = indicators
      .maxByOrNull { it.height }?.height ?: 0

    // Figure out the slider overall. We'll use its width to lay out the secondary elements.
    val slider = measurables.first { it.layoutId == SliderComponent.SLIDER }.measure(constraints)
    val sliderHeight = slider.height
    val sliderWidth = slider.width

    val label = measurables.firstOrNull { it.layoutId == SliderComponent.LABEL }?.measure(constraints)
    val labelHeight = label?.height ?: 0

    val secondaryLabel = measurables.firstOrNull {
      it.layoutId == SliderComponent.SECONDARY_LABEL
    }?.measure(constraints)
    val secondaryLabelHeight = secondaryLabel?.height ?: 0

    // Indicator height adds to the total only for BOTTOM placement. TOP indicators are placed at y
    // = 0, over the label area.
    var totalHeight =
      labelHeight +
      sliderHeight +
      (if (indicatorPlacement == IndicatorPlacement.BOTTOM) indicatorHeight else 0) +
      secondaryLabelHeight

    // thumbWidth holds half the thumb width, so doubling it removes the whole thumb. For example,
    // a 300 px slider with a 40 px thumb and 5 steps gives (300 - 40) / 5 = 52. Float division
    // means zero steps yields infinity or NaN rather than throwing.
    val gapWidth = (sliderWidth - thumbWidth * 2).toFloat() / steps

    val labelX = FloatMapper.shiftAndScale(value, startValue, gapWidth, thumbWidth)
    // This is the horizontal advance between indicator dots; with gap 1 it equals one step.
    val indicatorWidth = gapWidth * gap

    return layout(sliderWidth, totalHeight) {

      // Position the label at the center of thumb.
      label?.place((labelX - label.width / 2).roundToInt(), 0)

      // Then the secondary label so that it can appear centered.
      secondaryLabel?.place((labelX - secondaryLabel.width / 2).roundToInt(), labelHeight + sliderHeight + if (indicatorPlacement == IndicatorPlacement.BOTTOM) indicatorHeight else 0)

      // Then position the slider under the centered label.
      slider.place(0, labelHeight)

      // The first dot starts half a thumb in, where the thumb's centre sits at the left end.
      var x = thumbWidth
      val y = if (indicatorPlacement == IndicatorPlacement.TOP) 0 else labelHeight + sliderHeight

      // For TOP placement, the dot at the current value's index is skipped. For example, value 3,
      // start 1 and gap 0.5 give index 4, and toInt truncates. Int.MAX_VALUE matches no index, so
      // BOTTOM places every dot.
      val indicatorIndex = if (indicatorPlacement == IndicatorPlacement.TOP) ((value - startValue) / (gap)).toInt() else Int.MAX_VALUE

      indicators.forEachIndexed { index, indicator ->
        if (index != indicatorIndex) {
          indicator.place((x - indicator.width / 2).roundToInt(), y)
        }
        // x advances even for a skipped dot, so spacing stays even.
        x += indicatorWidth
      }
    }
  }
}
