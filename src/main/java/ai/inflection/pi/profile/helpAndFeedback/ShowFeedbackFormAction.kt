/*
 * Sets the view model's isSending flag to true and its feedbackFormOpen flag to false.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel

class ShowFeedbackFormAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isSending.value = true
        viewModel.feedbackFormOpen.value = false
    }
}
