/*
 * Holds composable lambdas that hand slider values to SliderParts: numeric samples are turned into
 * text with toString, while the slider state goes to its track unchanged.
 */
package ai.inflection.pi.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

/** Composable lambdas that render the parts of a slider. */
@OptIn(ExperimentalMaterial3Api::class)
object PreviewLambdas {
    val intSampleLambda: @Composable (Int) -> Unit = { sample ->
        SliderParts.thumb(sample.toString())
    }

    val sliderPositionsLambda: @Composable (SliderState) -> Unit = { sliderState ->
        SliderParts.track(sliderState)
    }

    val floatSampleLambda: @Composable (Float) -> Unit = { sample ->
        SliderParts.indicator(sample.toString())
    }

    val floatSampleAltLambda: @Composable (Float) -> Unit = { sample ->
        SliderParts.label(sample.toString())
    }

    /**
     * Same thumb call as the Int lambda, but a Float sample such as 0.5f becomes the text "0.5".
     */
    val floatLabelLambda: @Composable (Float) -> Unit = { sample ->
        SliderParts.thumb(sample.toString())
    }
}
