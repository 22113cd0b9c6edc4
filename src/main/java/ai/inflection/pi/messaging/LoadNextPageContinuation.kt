package ai.inflection.pi.messaging

/**
 * load more conversation messages for the current conversation
 */
internal suspend fun MessageViewModel.loadNextPage() {
    // Pages are fetched for whichever conversation is current at call time.
    val currentConversationId = conversationManager.getCurrentConversationId()
    messageHistoryProvider.fetchPastMessage(currentConversationId)
}
