/*
 * Checkbox callback that acts only when a reminder is unchecked. It sets the reminder to pending
 * in place, notifies onUpdate, logs a mark_incomplete event, and sends an updated copy through
 * updateReminder.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class MarkReminderIncompleteAction(
    private val reminder: Reminder,
    private val onUpdate: (Boolean) -> Unit,
    private val viewModel: ShoppingViewModel?
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // A true value makes this a no-op. Inside this branch checked is always false, so the
        // status always becomes pending.
        if (!checked) {
            reminder.isChecked = checked
            reminder.status = if (checked) "completed" else "pending"
            onUpdate(checked)
            viewModel?.let {
                ShoppingBundleRestorer.trackEvent("reminder_panel", "mark_incomplete", it, "reminder_panel:mark_incomplete")
            }
            val updatedReminder = reminder.withStatusAndChecked("pending", false)
            updateReminder(viewModel, updatedReminder)
        }
    }
}
