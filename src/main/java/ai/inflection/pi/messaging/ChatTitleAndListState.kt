/*
 * Starts a fresh chat view: this reducer sets the given title, marks the chat as new and empties
 * the message list.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

class ChatTitleAndListState(
    private val chatTitle: String
) : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            newChat = true,
            chatTitle = chatTitle,
            messages = listOf(),
        )
    }
}
