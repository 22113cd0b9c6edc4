/*
 * Appends newly picked attachments to a shared Compose list, capping the total at three. On
 * success it clears the local error and, when a support error was passed in, the view model's
 * error too.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import androidx.compose.runtime.MutableState
import attachment.AttachedFile

internal class AttachedFilesAddListener(private val viewModel: ProfileViewModel, private val attachedFiles: MutableState<List<AttachedFile>>, private val errorMessage: MutableState<String?>, private val supportError: String?) : (List<AttachedFile>) -> Unit {
    override fun invoke(files: List<AttachedFile>) {
        // Example: with 2 files attached and 2 picked, 4 exceeds 3, so the whole batch is refused
        // and nothing is added.
        if (attachedFiles.value.size + files.size <= 3) {
            attachedFiles.value = (attachedFiles.value + files)
            errorMessage.value = null
            if (supportError != null) {
                viewModel.errorMessage.value = null
            }
        } else {
            errorMessage.value = "Maximum 3 files allowed"
        }
    }
}
