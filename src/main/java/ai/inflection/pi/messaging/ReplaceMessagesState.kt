/*
 * Reducer that swaps in a whole new message list in place of the current one.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageViewState

internal class ReplaceMessagesState(
    private val newMessages: List<MessageEntry>,
) : (MessageViewState) -> MessageViewState {

    override fun invoke(currentState: MessageViewState): MessageViewState {
        // The long-pressed selection is cleared along with the list, so no selection carries over
        // after a replacement.
        return currentState.copy(
            messages = newMessages,
            longPressedMessage = null,
        )
    }
}
