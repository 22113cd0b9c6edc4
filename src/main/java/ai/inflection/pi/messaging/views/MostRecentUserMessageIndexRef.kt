package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageSender
import ai.inflection.pi.messaging.MessageViewModel

/** Finds the index of the most recent user message, or -1 if there is none,
 * for ScrollToMostRecentUserMessage.
 * */
class MostRecentUserMessageIndexRef(
    private val receiver: MessageViewModel
) : () -> Int {

    override fun invoke(): Int {
        // Reads the state on every call, so messages added after construction are counted. Returns
        // -1 when no user message exists.
        return receiver.uiState.messages.indexOfLast { it.data.author == MessageSender.USER }
    }
}
