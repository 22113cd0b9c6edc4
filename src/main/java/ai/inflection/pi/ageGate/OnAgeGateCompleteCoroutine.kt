/*
 * Clears the loading flag, then passes the over-18 result to the caller's callback.
 */
package ai.inflection.pi.ageGate

internal fun AgeGateViewModel.onAgeGateCompleteCoroutine(isOver18: Boolean, onAgeGateComplete: (Boolean) -> Unit) {
    isLoading.value = false
    onAgeGateComplete(isOver18)
}
