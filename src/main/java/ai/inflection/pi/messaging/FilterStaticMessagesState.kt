/*
 * Reducer that clears the streaming error and reminder-loading flags, shows the permission
 * rationale and rebuilds the message list.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageViewState

class FilterStaticMessagesState(
    private val messages: List<MessageEntry>
) : (MessageViewState) -> MessageViewState {

    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            hasStreamingError = false,
            messages = messages +
                    currentState.messages.filter { it.data.isStaticMessage },
            showPermissionRequestRationale = true,
            isLoadingReminders = false,
        )
    }
}
