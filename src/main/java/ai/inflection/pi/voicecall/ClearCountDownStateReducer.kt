/*
 * Reducer that returns a copy of the view state with manual mode switched off.
 */
package ai.inflection.pi.voicecall

object ClearCountDownStateReducer : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(isInManualMode = false)
    }
}
