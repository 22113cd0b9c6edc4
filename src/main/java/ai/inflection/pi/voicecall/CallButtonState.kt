/*
 * Three states for a call button: shown, hidden or loading.
 */
package ai.inflection.pi.voicecall

sealed class CallButtonState {
    object Shown : CallButtonState()

    object Hidden : CallButtonState()

    object Loading : CallButtonState()
}
