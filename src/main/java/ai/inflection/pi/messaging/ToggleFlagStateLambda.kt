package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState
import ai.inflection.pi.voiceselector.VoiceAnalyticsEvents

/**
 * Toggles the voice selection menu state and tracks when it gets opened
 */
internal class ToggleFlagStateLambda(
    private val viewModel: MessageViewModel,
) : (MessageViewState) -> MessageViewState {
    override fun invoke(p1: MessageViewState): MessageViewState {
        val newState = !p1.voiceSelectionModelState
        if (newState) {
            // Tracked only when the menu opens. Closing still flips the state but sends no event.
            viewModel.analytics.track(VoiceAnalyticsEvents.menuOpenedEvent)
        }
        return p1.copy(voiceSelectionModelState = newState)
    }

}
