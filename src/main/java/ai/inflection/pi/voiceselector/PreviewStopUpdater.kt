/*
 * Clears the preview-playing flag in a view state, leaving every other field as it was.
 */
package ai.inflection.pi.voiceselector

object PreviewStopUpdater : (VoicePreferenceViewState) -> VoicePreferenceViewState {
    override operator fun invoke(state: VoicePreferenceViewState): VoicePreferenceViewState {
        return state.copy(isPreviewPlaying = false)
    }
}
