package ai.inflection.pi.voiceselector

import androidx.compose.runtime.DisposableEffectResult

class PreviewReleaseObserver(
    private val viewModel: VoicePreferenceViewModel,
) : DisposableEffectResult {
    // Releases the preview's audio session when the effect leaves the composition.
    override fun dispose() {
        // Does nothing when there is no preview playback or it has no session id.
        viewModel.previewPlayback?.sessionId?.let(viewModel.audioPlayer::release)
    }
}
