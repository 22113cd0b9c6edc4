/*
 * Replaces the reminder state with the repository's fetched reminders, or with null if the
 * response is null.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

class FetchReminderLambda(private val viewModel: ShoppingViewModel) {
    suspend fun invokeSuspend() {
        val response = viewModel.repository.fetchReminders()
        viewModel.reminderState.value = response?.reminderResponse
    }
}
