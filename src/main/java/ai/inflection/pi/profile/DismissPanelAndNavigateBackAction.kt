/*
 * Clears the sending flag if set, otherwise hides a visible dialog, then always pops the
 * navigation back stack, even when neither flag was set.
 */
package ai.inflection.pi.profile

import androidx.navigation.NavController

class DismissPanelAndNavigateBackAction(
    private val viewModel: ProfileViewModel,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        if (viewModel.isSending.value) {
            viewModel.isSending.value = false
        } else if (viewModel.isDialogVisible.value) {
            viewModel.isDialogVisible.value = false
        }
        navController.popBackStack()
    }

}
