/*
 * Sends attached files through uploadFiles, or calls submitSupportRequest with null when there are
 * none.
 */
package ai.inflection.pi.profile

import attachment.AttachedFile

class SaveSupportDataCoroutine(
    private val attachedFiles: List<AttachedFile>,
    private val viewModel: ProfileViewModel
) {
    suspend fun run() {
        try {
            if (attachedFiles.isNotEmpty()) {
                viewModel.uploadFiles(attachedFiles)
            } else {
                viewModel.submitSupportRequest(null)
            }
        } catch (e: Exception) {
            // Any exception from either call clears the uploading and ticket flags and sets an
            // error message that includes the exception's text.
            viewModel.isUploading.value = false
            viewModel.ticketSubmitted.value = false
            viewModel.errorMessage.value = "Request failed: ${e.message}"
        }
    }
}
