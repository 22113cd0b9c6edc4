package ai.inflection.pi.voiceselector

import kotlinx.coroutines.flow.debounce

class DelayedVoiceCollector(
    private val viewModel: VoicePreferenceViewModel,
) {
    // Replays the preview once the playback speed has stopped changing.
    @Suppress("OPT_IN_USAGE")
    suspend operator fun invoke() {
        // A preview plays only after 250 ms pass with no new speed event.
        viewModel.previewEvents.debounce(250L).collect {
            // Falls back to the preferred voice when none is selected.
            viewModel.playPreview(viewModel.viewState.value.selectedVoice ?: viewModel.settingsManager.preferredVoiceId)
        }
    }
}
