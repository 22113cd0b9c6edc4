package ai.inflection.pi.voicecall

/**
 * Sets the settings flag that ResetStateReducer clears again.
 */
object EnableFlagStateReducer : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(isUserConfiguringSettings = true)
    }
}
