/*
 * Creates a reminder through the repository and merges the reminder from the reply into the view
 * model's reminder state. Any exception, from the call or from the merge, is caught and dropped,
 * so on failure the state stays as it was.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import kotlinx.coroutines.flow.update

class CreateReminderAction(
    private val model: ShoppingViewModel,
    private val reminderObject: CreateReminderRequest
) {
    suspend operator fun invoke() {
        try {
            val createReminder = model.repository.createReminder(reminderObject)
            // A null reply, response or reminder leaves the state untouched.
            createReminder?.updateReminderResponse?.reminder?.let { createdReminderData ->
                val createdReminderId = createdReminderData.id
                model._reminderState.update { reminderState ->
                    (reminderState?.reminders ?: emptyList()).let { reminderList ->
                        // replace the reminder with the same id, or append it
                        val mappedReminder = if (reminderList.any { it.id == createdReminderId }) {
                            reminderList.map { reminder ->
                                if (reminder.id == createdReminderId) {
                                    createdReminderData
                                } else {
                                    reminder
                                }
                            }
                        } else {
                            reminderList + createdReminderData
                        }
                        // With ids [a, b], a created b gives [a, new b] and a created c gives [a,
                        // b, c]. If the state itself is null, copy yields null and nothing is
                        // added.
                        reminderState?.copy(reminders = mappedReminder)
                    }
                }
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
