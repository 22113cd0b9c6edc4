/*
 * Sends a reminder update for an id, then puts the reminder the repository returns into
 * reminderState's list in place of the entry with the same id.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent
import ai.inflection.pi.profile.mystuff.view.model.UpdateReminderResponse

internal suspend fun ShoppingViewModel.UpdateReminderCoroutine(
    id: String,
    reminderObject: ReminderRequest
) {
    val response: ShoppingContent? = repository.updateReminder(id, reminderObject)
    val value: UpdateReminderResponse? = response?.updateReminderResponse
    // The state is read after the repository call returns, so the update applies to whatever list
    // is held at that point.
    val reminder: ReminderResponse? = reminderState.value
    // Matches on the returned reminder's id. With no response, every reminder is kept.
    val reminders: List<Reminder>? = reminder?.reminders?.map { oldReminder: Reminder ->
        if (oldReminder.id == value?.reminder?.id) value?.reminder ?: oldReminder else oldReminder
    }
    // A null reminderState stays null, and a null reminders list becomes empty; with reminders a
    // and b and a returned b, the result is a and the new b.
    reminderState.value = reminder?.copy(reminders = reminders ?: emptyList())
}
