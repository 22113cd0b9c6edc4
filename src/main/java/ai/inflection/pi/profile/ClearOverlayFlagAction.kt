/*
 * Closes the feedback form by clearing its open flag when invoked.
 */
package ai.inflection.pi.profile

class ClearOverlayFlagAction(private val viewModel: ProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.feedbackFormOpen.value = false
    }

}
