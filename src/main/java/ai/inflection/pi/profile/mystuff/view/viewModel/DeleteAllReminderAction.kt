/*
 * Asks the repository to delete the reminders named in the request; no state flow is updated here.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.DeleteAllReminderReq

class DeleteAllReminderAction(
    private val model: ShoppingViewModel,
    private val reminderIds: DeleteAllReminderReq
) {
    suspend operator fun invoke() {
        model.repository.deleteAllReminders(reminderIds)
    }

}
