package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.flags.FeatureFlag
import kotlinx.coroutines.delay

private suspend fun MessageViewModel.backFromReply() {
    delay(200L)

    // first() throws NoSuchElementException when the id list is empty.
    val conversationId = uiState.conversationIds.first()
    uiState.conversationIds.remove(conversationId)
    conversationManager.removeConversation(conversationId)

    messageHistoryProvider.fetchMostRecentMessages(conversationId)

    updateUiState { uiState ->
        val tempList = this.uiState.conversationIds
        // Count and sid are read only after the fetch above has returned.
        val count = conversationManager.currentMessageCount()
        val sid = conversationManager.currentSid()

        uiState.copy(
            shouldAllowCall = remoteConfigStore.getBoolean(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            messageCount = count,
            currentSid = sid,
            listConversationIds = tempList,
        )
    }
}
