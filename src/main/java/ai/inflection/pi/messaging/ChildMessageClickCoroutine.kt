package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.flags.FeatureFlag
import kotlinx.coroutines.delay

private suspend fun MessageViewModel.onClickOfChildMessage(conversationId: String) {
    delay(200L)

    messageHistoryProvider.fetchMostRecentMessages(conversationId)

    // Count and sid are read after the fetch returns; unlike backFromReply, no id is removed.
    updateUiState { uiState ->
        val count = conversationManager.messageCount
        val sid = conversationManager.conversationId

        uiState.copy(
            isCallPiEnabled = remoteConfigStore.isEnabled(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            remainingMessageCount = count,
            currentSid = sid
        )
    }
}
