/*
 * Refreshes the view state's remaining message count and restore message from the view model's
 * conversation manager, reading both when the update is applied.
 */
package ai.inflection.pi.voicecall

class ConversationStateUpdate(
    private val model: VoiceCallViewModel
) : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(
            remainingMessageCount = model.conversationManager.messageCount,
            remainingRestoreMessage = model.conversationManager.remainingRestoreMessage()
        )
    }
}
