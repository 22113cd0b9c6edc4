/*
 * Zero-argument callback that, when invoked, passes its stored view model and reminder to
 * deleteReminder.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class DeleteReminderAction(
    private val viewModel: ShoppingViewModel,
    private val reminder: Reminder
) : () -> Unit {
    override fun invoke() {
        deleteReminder(viewModel, reminder)
    }
}
