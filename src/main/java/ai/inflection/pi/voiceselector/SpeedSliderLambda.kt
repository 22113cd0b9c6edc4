/*
 * Shared composable that draws a slider's track through SliderTrack for the given SliderState,
 * with a start tick size of 0.25.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object SpeedSliderLambda {
  val instance: @Composable (sliderState: SliderState) -> Unit = { sliderState ->
    SliderTrack(
      sliderState = sliderState,
      startTickSize = 0.25f
    )
  }
}
