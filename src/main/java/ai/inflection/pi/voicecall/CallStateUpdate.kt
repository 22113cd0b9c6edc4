/*
 * Expects a LimitExceeded call state and copies its message into the view state's message-count
 * error field.
 */
package ai.inflection.pi.voicecall

class CallStateUpdate(
    private val voiceCallState: VoiceCallState
) : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(
            messageCountErrorMessage = (voiceCallState as VoiceCallState.LimitExceeded).message
        )
    }
}
