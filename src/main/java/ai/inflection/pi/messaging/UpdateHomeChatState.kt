/*
 * Implements the state reducer as a class that sets the home chat string together with the
 * remaining message counts and whether the call feature flag is enabled.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState
import t.FeatureFlag

class UpdateHomeChatState(
    private val viewModel: MessageViewModel,
    private val homeChat: String
) : (MessageViewState) -> MessageViewState {
    override fun invoke(uiState: MessageViewState): MessageViewState {
        // These values come from the view model when the reducer is invoked, not when this object
        // is built.
        val remainingMessageCount = viewModel.conversationManager.remainingMessageCount()
        val remainingRestoreMessage = viewModel.conversationManager.remainingRestoreMessage()
        return uiState.copy(
            isCallPiEnabled = viewModel.remoteConfigStore.isEnabled(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            homeChat = homeChat,
            remainingMessageCount = remainingMessageCount,
            remainingRestoreMessage = remainingRestoreMessage
        )
    }
}
