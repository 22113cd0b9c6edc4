package ai.inflection.pi.voicecall

import ai.inflection.pi.voiceselector.VoiceAnalyticsEvents

class ShowStateUpdate(
    private val shouldShow: Boolean,
    private val model: VoiceCallViewModel,
) : Function1<VoiceCallViewState, VoiceCallViewState> {
    /**
     * Opening the voice selection modal releases the call manager and logs the menu event. Closing
     * only pauses it.
     */
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        if (shouldShow) {
            model.voiceCallManager.release()
            model.analytics.track(VoiceAnalyticsEvents.menuOpenedEvent)
        } else {
            model.voiceCallManager.pause()
        }
        return state.copy(showVoiceSelectionModal = shouldShow)
    }
}
