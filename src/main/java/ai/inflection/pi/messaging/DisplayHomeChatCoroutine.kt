package ai.inflection.pi.messaging

import kotlinx.coroutines.delay

/**
 * The home chat text is applied only after the delay and the fetch for the current sid.
 */
suspend fun MessageViewModel.displayHomeChatCoroutine(homeChat: String) {
    // Wait 200 ms before fetching the most recent messages
    delay(200)
    messageHistoryProvider.fetchMostRecentMessages(conversationManager.currentSid())
    updateUiState(UpdateHomeChatState(this, homeChat = homeChat))
}
