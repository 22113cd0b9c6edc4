/*
 * Stores every email edit in local state and in viewModel.supportDescription, and clears the view
 * model error when a support error exists. The email error is cleared only when both hasAt and
 * hasDotInDomain are true.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import androidx.compose.runtime.MutableState

internal class EmailChangeListener(private val viewModel: ProfileViewModel, private val supportError: String?, private val hasAt: Boolean, private val hasDotInDomain: Boolean, private val email: MutableState<String>, private val emailErrorMessage: MutableState<String?>) : (String) -> Unit {
    override fun invoke(it: String) {
        email.value = it
        viewModel.supportDescription.value = it
        if (supportError != null) {
            viewModel.errorMessage.value = null
        }
        // Both flags are fixed when the listener is built; they are not recomputed from the new
        // text.
        if (hasAt && hasDotInDomain) {
            emailErrorMessage.value = null
        }
    }
}
