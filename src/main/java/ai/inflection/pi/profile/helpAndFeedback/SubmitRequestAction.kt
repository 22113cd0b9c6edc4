/*
 * Submits a support request in order: it blocks repeat or invalid submits, validates the email,
 * clears errors, flags uploading, and launches SaveSupportDataCoroutine in the view model's scope.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import ai.inflection.pi.profile.SaveSupportDataCoroutine
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import attachments.AttachedFile
import kotlinx.coroutines.W_2
import kotlinx.coroutines.launch

class SubmitRequestAction(
    private val isLoading: Boolean,
    private val isFormValid: Boolean,
    private val viewModel: ProfileViewModel,
    private val enterValidEmail: String,
    private val email: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val attachedFiles: MutableState<List<AttachedFile>>
) : () -> Unit {
    override fun invoke() {
        // isLoading and isFormValid are captured when the action is built, so a new action is
        // needed once either changes.
        if (isLoading || !isFormValid) return
        if (!ProfileViewModel.isValidEmail(email.value)) {
            errorMessage.value = enterValidEmail
            return
        }
        errorMessage.value = null
        // The attachment list is read once here, so the coroutine gets the list as it stood at the
        // tap.
        val filesSnapshot = attachedFiles.value
        viewModel.errorMessage.value = null
        viewModel.isUploading.value = true
        viewModel.viewModelScope.launch(W_2.b, block = SaveSupportDataCoroutine(filesSnapshot, viewModel))
    }
}
