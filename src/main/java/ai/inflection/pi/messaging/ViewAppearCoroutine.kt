package ai.inflection.pi.messaging

import experiment.ExperimentFlag
import featureflags.FeatureFlag

/**
 * Loads the most recent messages for the current conversation and then refreshes the counts and
 * the feature flags.
 */
internal suspend fun MessageViewModel.runViewAppear() {
    val conversationId = conversationManager.conversationId()
    messageHistoryProvider.fetchMostRecentMessages(conversationId)
    // The fetch is suspended and finishes before this update starts.
    updateUiState {
        val remainingCount = conversationManager.remainingMessageCount()
        val restoreMessage = conversationManager.restoreMessage()
        it.copy(
            isCallPiEnabled = remoteConfigStore.isEnabled(FeatureFlag.CALL_PI_ANDROID_ENABLED),
            isDiscoverFeatureEnabled = remoteConfigStore.isEnabled(ExperimentFlag.DISCOVER_ANDROID),
            remainingMessageCount = remainingCount,
            remainingRestoreMessage = restoreMessage,
        )
    }
}
