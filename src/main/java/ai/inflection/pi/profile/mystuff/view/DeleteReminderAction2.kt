/*
 * Holds a view model and a reminder and, when invoked, hands both to deleteReminder, giving a
 * delete button a plain callback.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class DeleteReminderAction2(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Reminder,
) : Function0<Unit> {
    override fun invoke() {
        deleteReminder(viewModel, reminderResponse)
    }
}
