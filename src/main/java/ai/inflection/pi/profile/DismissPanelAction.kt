/*
 * Dismisses one layer per call: clears the sending flag if set, otherwise hides the dialog if
 * visible, never both.
 */
package ai.inflection.pi.profile

class DismissPanelAction(private val viewModel: ProfileViewModel) : () -> Unit {

    override fun invoke() {
        if (viewModel.isSending.value) {
            viewModel.isSending.value = false
        } else if (viewModel.isDialogVisible.value) {
            viewModel.isDialogVisible.value = false
        }
    }

}
