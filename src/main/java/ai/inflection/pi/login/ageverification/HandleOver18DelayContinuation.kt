package ai.inflection.pi.login.ageverification

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

/**
 * Navigates on after a short delay and resets the verification state
 */
class HandleOver18DelayContinuation(
    private val viewModel: AgeVerificationViewModel,
    private val params: AgeVerificationParams
) {
    suspend fun run() {
        // Waits 2000 ms; cancelling the coroutine during this wait skips both navigation and the
        // state reset.
        delay(2000)

        viewModel.navigateAfterVerification(params.navController)

        // Reset state
        viewModel.selectedOption.value = null
        viewModel.showSuccess.value = false
        viewModel.ageInput.value = TextFieldValue("")
    }
}
