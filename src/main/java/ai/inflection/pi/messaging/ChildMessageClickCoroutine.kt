/*
 * Opens a child conversation: after a 200 ms pause it loads that conversation's recent messages,
 * then copies the manager's message count and sid plus the call feature flag into UI state.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.flags.FeatureFlag
import kotlinx.coroutines.delay

internal suspend fun MessageViewModel.onClickOfChildMessage(conversationId: String) {
    delay(200L)

    messageHistoryProvider.fetchMostRecentMessages(conversationId)

    updateUiState { uiState ->
        val count = conversationManager.currentMessageCount()
        val sid = conversationManager.currentSid()

        uiState.copy(
            isCallPiEnabled = remoteConfigStore.getFeatureEnabledConfig(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            remainingMessageCount = count,
            currentSid = sid
        )
    }
}
