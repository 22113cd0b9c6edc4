/*
 * Returns a copy of the view state carrying the given playback speed.
 */
package ai.inflection.pi.voiceselector

class PlaybackSpeedUpdater(
    private val speed: Float,
) {
    operator fun invoke(state: VoicePreferenceViewState): VoicePreferenceViewState {
        return state.copy(selectedPlaybackSpeed = speed)
    }
}
