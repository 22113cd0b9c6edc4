/*
 * Shows an error message and clears the loading flag, switching to the main dispatcher for both
 * state writes.
 */
package ai.inflection.pi.ageGate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AgeGateViewModel.handleErrorCoroutine(message: String) {
    withContext(Dispatchers.Main) {
        errorMessage.value = message
        isLoading.value = false
    }
}
