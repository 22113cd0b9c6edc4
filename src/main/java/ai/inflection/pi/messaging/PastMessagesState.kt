package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageViewState

/**
 * Older messages go before the messages already in the view model's state.
 */
class PastMessagesState(
    private val pastMessages: List<MessageEntry>,
    private val viewModel: MessageViewModel,
    private val isFetchingMessages: Boolean

) : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        // isLoadingReminders takes the fetch flag passed in here.
        return currentState.copy(
            messages = pastMessages + viewModel.uiState.messages,
            isLoadingReminders = isFetchingMessages,
        )
    }
}
