/*
 * Deletes a reminder through the repository, then filters the returned reminder's id out of the
 * reminder state; any exception is written into the loading state as text.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

class DeleteReminderLambda(private val viewModel: ShoppingViewModel, private val id: String) {
    suspend fun invokeSuspend() {
        try {
            val response = viewModel.repository.deleteReminder(id)
            val deletedReminder = response?.updateReminderResponse
            val currentState = viewModel.reminderState ?: return
            val newState = currentState.value?.copy(
                reminders = currentState.value?.reminders?.filter { it.id != deletedReminder?.reminder?.id } ?: emptyList()
            )
            currentState.value = newState
        } catch (e: Exception) {
            viewModel.loadingState.value = "Exception $e"
        }
    }

}
