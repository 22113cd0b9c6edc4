/*
 * Reducer that copies the conversation manager's current remaining message count and restore
 * message into the view state and keeps every other field.
 */
package ai.inflection.pi.voicecall

class RefreshCallStateReducer(private val viewModel: VoiceCallViewModel) :
    (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(
            remainingMessageCount = viewModel.conversationManager.messageCount,
            remainingRestoreMessage = viewModel.conversationManager.remainingRestoreMessage(),
        )
    }
}
