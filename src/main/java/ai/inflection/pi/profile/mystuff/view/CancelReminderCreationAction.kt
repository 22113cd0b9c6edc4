/*
 * Handles the cancel tap during reminder creation. It clears the isNewReminder flag, then records
 * a cancel event through ShoppingBundleRestorer, but only if a view model is present.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class CancelReminderCreationAction(
    private val viewModel: ShoppingViewModel?,
    private val isNewReminder: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared first, so it is reset even when viewModel is null and no event is
        // sent.
        isNewReminder.value = false
        viewModel?.let {
            ShoppingBundleRestorer.trackEvent(ALIASconversationid, HeaderActionId, it, ALIASDIALOGID)
        }
    }

    companion object {
        private const val ALIASDIALOGID: String = "reminder_creation:cancel_click"
        private const val ALIASconversationid: String = "reminder_creation"
        private const val HeaderActionId: String = "cancel_click"
    }
}
