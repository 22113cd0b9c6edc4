/*
 * Builds the starting view state from the stored voice setting and the settings manager's voice
 * list, with preview playback off; each call returns a new, separate mutable flow.
 */
package ai.inflection.pi.voiceselector

import kotlinx.coroutines.flow.MutableStateFlow

class InitialStateProvider(
    private val viewModel: VoicePreferenceViewModel,
) {
    operator fun invoke(): MutableStateFlow<VoicePreferenceViewState> {
        return MutableStateFlow(
            VoicePreferenceViewState(
                selectedVoice = viewModel.settingsManager.voiceSetting.voiceId,
                selectedPlaybackSpeed = viewModel.settingsManager.voiceSetting.playbackSpeed,
                availableVoices = viewModel.settingsManager.voices,
                isPreviewPlaying = false,
            ),
        )
    }
}
