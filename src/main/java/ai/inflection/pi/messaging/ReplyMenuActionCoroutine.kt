package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import kotlinx.coroutines.delay

private suspend fun MessageViewModel.replyMenuAction(replyMessage: MessageEntry) {
    // The update waits 100 ms, then replaces any earlier reply target with exactly this message.
    delay(100L)
    updateUiState { uiState ->
        uiState.copy(
            replyVisible = true,
            replyingToAssociatedMessage = listOf(replyMessage)
        )
    }
}
