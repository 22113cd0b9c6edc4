/*
 * Exposes the view model's mutable view state as a read-only StateFlow, so consumers cannot write
 * it.
 */
package ai.inflection.pi.voiceselector

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlaybackStateProvider(
    private val viewModel: VoicePreferenceViewModel,
) {
    operator fun invoke(): StateFlow<VoicePreferenceViewState> {
        return viewModel.mutableViewState.asStateFlow()
    }
}
