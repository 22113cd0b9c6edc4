/*
 * Handles the delete entry in a reminder's more menu. It closes the menu and logs a click event
 * when a view model is present. It then deletes the reminder at once, or raises the recurring flag
 * when the reminder repeats.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.TrackEventAction
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class ReminderMoreDeleteAction(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Reminder,
    private val expanded: MutableState<Boolean>,
    private val isRecurring: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The menu is closed before either branch runs, so it is dismissed whether or not
        // confirmation follows.
        expanded.value = false
        val model = viewModel
        if (model != null) {
            // When viewModel is null, tracking is skipped but the delete logic still runs.
            TrackEventAction.invoke("reminder_panel", "more_delete_click", model, "reminder_panel:more_delete_click")
        }
        // Recurring reminders ask for confirmation instead of being deleted right away
        if (!(reminderResponse.schedule == "monthly") && !(reminderResponse.schedule == "weekly")) {
            // Any schedule other than "monthly" or "weekly", for example "daily", is deleted
            // immediately.
            deleteReminder(viewModel, reminderResponse)
        } else {
            isRecurring.value = true
        }
    }
}
