package ai.inflection.pi.voicecall

import ai.inflection.pi.voiceselector.VoiceAnalyticsEvents

class ShowStateUpdate(
    private val shouldShow: Boolean,
    private val model: VoiceCallViewModel,
) : Function1<VoiceCallViewState, VoiceCallViewState> {
    /**
     * Opening the voice selection modal pauses the call (its previews play) and logs the menu event.
     * Closing resumes it.
     */
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        if (shouldShow) {
            model.voiceCallManager.pause()
            model.analytics.track(VoiceAnalyticsEvents.menuOpenedEvent)
        } else {
            model.voiceCallManager.resume()
        }
        return state.copy(showVoiceSelectionModal = shouldShow)
    }
}
