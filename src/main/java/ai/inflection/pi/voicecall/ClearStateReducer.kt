/*
 * Reducer that returns a copy of the view state with manual mode switched off and every other
 * field kept.
 */
package ai.inflection.pi.voicecall

object ClearStateReducer : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(isInManualMode = false)
    }
}
