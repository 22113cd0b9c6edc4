/*
 * Closes the feedback form by setting its open flag to false.
 */
package ai.inflection.pi.profile

class ClearDialogFlagAction(private val viewModel: ProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.feedbackFormOpen.value = false
    }
}
