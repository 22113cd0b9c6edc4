/*
 * Handles delete in the reminder edit dialog. It passes showDialog and false to setFlagState and
 * logs delete_click when a view model is present. It then passes the view model and reminder to
 * deleteReminder.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

internal class ReminderDeleteClickHandler(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Reminder,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setFlagState(showDialog, false)
        viewModel?.also { eventTrigger ->
            ShoppingBundleRestorer.trackEvent(
                "reminder_edit",
                "delete_click",
                eventTrigger,
                "reminder_edit:delete_click"
            )
        }
        // This call runs even when viewModel is null.
        deleteReminder(viewModel, reminderResponse)
    }
}
