/*
 * Shows the support success message as a long toast, then after one second refreshes the current
 * conversation and emits true on the view model's event stream.
 */
package ai.inflection.pi.profile

import android.app.Application
import android.widget.Toast
import kotlinx.coroutines.delay

class SubmitSupportToastCoroutine(
    private val application: Application, private val successMessage: String,
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        Toast.makeText(
                application, successMessage,
                Toast.LENGTH_LONG
        ).show()
        // The delay suspends the caller, so run returns only after the refresh and the emit
        // finish.
        viewModel.apply {
            delay(1000L)
            conversationManager.refresh(conversationManager.conversationId())
            mutableEvents.emit(true)
        }
    }
}
