/*
 * Turns countdown progress values into call button updates, and ends manual mode when the
 * countdown finishes. A value below 1 is written into the current button status on the view
 * model's main dispatcher. A value of exactly 1 records a timeout event, tells the call manager to
 * leave manual mode, then clears the manual mode flag in the view state.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CountDownCollector(private val viewModel: VoiceCallViewModel) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Only a ButtonItem status is rebuilt with the new progress value; any other status is
        // left unchanged.
        if (value != 1f) {
            withContext(viewModel.mainDispatcher) {
                val currentButtonStatus =
                    viewModel.statusState.value
                when (currentButtonStatus) {
                    is VoiceCallButtonModel.ButtonItem -> {
                        viewModel.statusState.value = VoiceCallButtonModel.ButtonItem(
                            currentButtonStatus.text,
                            currentButtonStatus.backgroundColor,
                            currentButtonStatus.foregroundColor,
                            value,
                        )
                    }
                    else -> Unit
                }
            }
        } else {
            // Runs once per countdown because 1 is the last value the countdown flow emits.
            viewModel.analytics.track(event = VoiceCallAnalytics.KEEP_SPEAKING_TIMEOUT)
            viewModel.voiceCallManager.setManualMode(false)
            viewModel.updateUiState(ClearCountDownStateReducer)
        }
    }
}
