/*
 * Closes a reply thread: after a 200 ms pause it drops the first conversation id, removes that
 * conversation, reloads its recent messages, then refreshes counts, sid and the call flag and
 * hides the reply pane.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.flags.FeatureFlag
import kotlinx.coroutines.delay

internal suspend fun MessageViewModel.backFromReply() {
    delay(200L)

    // first() throws if conversationIds is empty.
    val conversationId = uiState.conversationIds.first()
    updateUiState { it.copy(conversationIds = it.conversationIds - conversationId) }
    conversationManager.removeConversation(conversationId)

    messageHistoryProvider.fetchMostRecentMessages(conversationId)

    updateUiState { uiState ->
        val tempList = this.uiState.conversationIds
        val count = conversationManager.currentMessageCount()
        val sid = conversationManager.currentSid()

        uiState.copy(
            isCallPiEnabled = remoteConfigStore.getFeatureEnabledConfig(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            remainingMessageCount = count,
            currentSid = sid,
            conversationIds = tempList,
            replyVisible = false,
        )
    }
}
