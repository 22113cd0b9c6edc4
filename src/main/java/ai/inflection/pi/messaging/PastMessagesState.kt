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
            // A page fetched again (paging restarts after each reload of the recent page) adds
            // only the messages not shown yet.
            messages = pastMessages.filter { past -> viewModel.uiState.messages.none { it.data.id == past.data.id } } +
                viewModel.uiState.messages,
            isLoadingReminders = isFetchingMessages,
        )
    }
}
