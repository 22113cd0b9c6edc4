/*
 * Replaces the whole attachment list with the given files, with no count check, then clears the
 * local error and, if a support error was captured, the view model's error.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import androidx.compose.runtime.MutableState
import attachment.AttachedFile

internal class AttachedFilesReplaceListener(private val viewModel: ProfileViewModel, private val attachedFiles: MutableState<List<AttachedFile>>, private val errorMessage: MutableState<String?>, private val supportError: String?) : (List<AttachedFile>) -> Unit {
    override fun invoke(files: List<AttachedFile>) {
        attachedFiles.value = files
        errorMessage.value = null
        if (supportError != null) {
            viewModel.errorMessage.value = null
        }
    }
}
