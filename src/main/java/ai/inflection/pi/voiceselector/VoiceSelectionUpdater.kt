/*
 * Selects the given voice in a state copy and marks its preview playing.
 */
package ai.inflection.pi.voiceselector

class VoiceSelectionUpdater(
    private val voiceId: String,
) {
    operator fun invoke(state: VoicePreferenceViewState): VoicePreferenceViewState {
        return state.copy(selectedVoice = voiceId, isPreviewPlaying = true)
    }
}
