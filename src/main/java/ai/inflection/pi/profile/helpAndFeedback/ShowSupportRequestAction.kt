/*
 * Makes the view model's dialog visible and sets feedbackFormOpen to false in one step.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel

class ShowSupportRequestAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isDialogVisible.value = true
        viewModel.feedbackFormOpen.value = false
    }
}
