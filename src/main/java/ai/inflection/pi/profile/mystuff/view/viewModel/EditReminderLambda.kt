/*
 * Sends an edited reminder to the repository and puts the returned reminder in place of the entry
 * with the same id, so list order is kept.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest

class EditReminderLambda(private val viewModel: ShoppingViewModel, private val id: String, private val reminderObject: CreateReminderRequest) {
    suspend fun invokeSuspend() {
        val response = viewModel.repository.editReminder(id, reminderObject)
        val updatedReminder = response?.updateReminderResponse
        val currentState = viewModel.reminderState ?: return
        val newState = currentState.value?.copy(
            reminders = currentState.value?.reminders?.map {
                // If the response carries no reminder, every entry is kept as it is.
                if (it.id == updatedReminder?.reminder?.id) updatedReminder?.reminder ?: it else it
            } ?: emptyList()
        )
        currentState.value = newState
    }

}
