package ai.inflection.pi.messaging

import kotlinx.coroutines.delay

internal suspend fun MessageViewModel.collectHistory() {
    messageHistoryProvider.getPastMessages().collect { history ->
        if (history.isEmpty()) {
            updateUiState { it.copy(isFetchingMessages = false) }
            return@collect
        }
        val mappedMessages = history.map { MessageUtils.toChatMessage(it) }
        val batches = mappedMessages
            .chunked(25)
            .toList()
            // Each page goes in before the messages shown, so the newest page goes in first.
            .asReversed()
        // Pages are appended in order; only the last reports hasMore = false. For example, 60
        // messages give pages of 25, 25 and 10.
        batches.forEachIndexed { index, pastMessages ->
            updateUiState(
                PastMessagesState(
                    pastMessages = mapMessagesToViews(pastMessages),
                    viewModel = this,
                    isFetchingMessages = index != batches.lastIndex
                )
            )
            // Pause between pages unless streaming delays are turned off
            if (!uiState.shouldRemoveStreamingDelays) {
                delay(200L)
            }
        }
    }
}
