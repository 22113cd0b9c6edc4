/*
 * Reducer that clears the permission rationale flag and the settings configuration flag in the
 * view state and keeps every other field.
 */
package ai.inflection.pi.voicecall

object ResetStateReducer : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState {
        return state.copy(
            showPermissionRequestRationale = false,
            isUserConfiguringSettings = false,
        )
    }
}
