/*
 * Handles the Edit choice in a reminder's more menu. It opens the dialog through setFlagState,
 * closes the menu, and records an edit-click event if a view model is present.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class EditReminderAction(
    private val viewModel: ShoppingViewModel?,
    private val showDialog: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setFlagState(showDialog, true)
        expanded.value = false
        // Both state changes above happen whether or not viewModel is null; only the tracking call
        // depends on it.
        viewModel?.let {
            ShoppingBundleRestorer.trackEvent(ALIASconversationid, HeaderActionId, it, ALIASDIALOGID)
        }
    }

    companion object {
        private const val ALIASDIALOGID: String = "reminder_panel:more_edit_click"
        private const val ALIASconversationid: String = "reminder_panel"
        private const val HeaderActionId: String = "more_edit_click"
    }
}
