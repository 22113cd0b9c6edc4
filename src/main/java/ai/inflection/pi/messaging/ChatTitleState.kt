/*
 * Reducer that replaces only the chat title and leaves the messages and every other view-state
 * field as they were.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

internal class ChatTitleState(
    private val chatTitle: String,
) : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            chatTitle = chatTitle,
        )
    }
}
