/*
 * Wraps a reminder deletion as a no-argument callback that passes the held view model and reminder
 * to deleteReminder.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class ConfirmReminderDeleteAction(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Reminder,
) : Function0<Unit> {
    override fun invoke() {
        deleteReminder(viewModel, reminderResponse)
    }
}
