/*
 * Pushes the chosen speed into the preview event stream for debounced replay.
 */
package ai.inflection.pi.voiceselector

class PlaybackSpeedSelectCoroutine(
    private val viewModel: VoicePreferenceViewModel,
    private val speed: Float,
) {
    suspend operator fun invoke() {
        viewModel.previewEvents.emit(speed)
    }
}
