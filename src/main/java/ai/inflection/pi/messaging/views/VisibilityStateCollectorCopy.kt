/*
 * Sets the voice-hint state to true when an emitted 24 or 25 arrives while the model's uiState
 * says voice is disabled, and never clears it.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class VisibilityStateCollectorCopy(
    val model: MessageViewModel?,
    val showVoiceHint: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 24 || value == 25) {
            // A null model or null uiState makes this comparison false, leaving the hint
            // untouched.
            if (model?.uiState?.isVoiceEnabled == false) {
                showVoiceHint.value = true
            }
        }
    }
}
