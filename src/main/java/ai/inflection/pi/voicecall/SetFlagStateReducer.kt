/*
 * Reducer that returns a copy of the view state with manual mode switched on.
 */
package ai.inflection.pi.voicecall

object SetFlagStateReducer : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(isInManualMode = true)
    }
}
