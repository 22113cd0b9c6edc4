/*
 * Collector that sets the voice hint to true when the emitted value is 24 or 25 and the model
 * reports voice disabled; nothing here ever sets it back to false.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class VisibilityStateCollector(
    val model: MessageViewModel?,
    val showVoiceHint: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 24 || value == 25) {
            // The safe calls yield null for a null model or null uiState, and null == false is
            // false, so the hint stays unchanged then.
            if (model?.uiState?.isVoiceEnabled == false) {
                showVoiceHint.value = true
            }
        }
    }
}
