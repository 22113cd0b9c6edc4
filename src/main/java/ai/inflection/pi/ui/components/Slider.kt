package ai.inflection.pi.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt

/**
 * A Material3 slider between a start and an end label, with the value label above it. With
 * snapToSteps the value snaps to every stepSize from the range start, e.g. 0.5..1.5 by 0.25 gives
 * five positions; showSteps hands the step count to the track so it can draw a tick per step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    stepSize: Float,
    snapToSteps: Boolean,
    showSteps: Boolean,
    enabled: Boolean = true,
    thumb: @Composable (SliderState) -> Unit,
    track: @Composable (SliderState) -> Unit,
    startLabel: @Composable () -> Unit,
    endLabel: @Composable () -> Unit,
    valueLabel: @Composable (Float) -> Unit,
) {
    // Steps count the stops strictly between the two ends.
    val steps = if (snapToSteps || showSteps) {
        ((valueRange.endInclusive - valueRange.start) / stepSize).roundToInt() - 1
    } else 0
    Row(verticalAlignment = Alignment.CenterVertically) {
        startLabel()
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            valueLabel(value)
            androidx.compose.material3.Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                valueRange = valueRange,
                steps = steps.coerceAtLeast(0),
                thumb = thumb,
                track = track,
            )
        }
        endLabel()
    }
}
