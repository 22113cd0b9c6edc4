package ai.inflection.pi.messaging

import ai.inflection.pi.R
import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogTag

/**
 * Each finished call appends one entry to the list kept under messageId, so entries follow
 * completion order, not call order.
 */
fun CoroutineScope.fetchReminderWithId(
    model: MessageViewModel,
    reminderId: String,
    messageId: String,
) = launch {
    try {
        model.updateUiState { currentState ->
            currentState.copy(isLoadingReminders = true, remindersDataError = null)
        }

        // Call the API with the specific reminder ID
        val reminderData = model.apiService.getReminder(reminderId).getOrThrow()

        // Add the new reminder data
        model.appendReminderEntry(messageId, reminderData)
    } catch (e: Exception) {
        SentryLogcatAdapter.d(LogTag.tag(this), "Failed to fetch reminder data: ${e.message}", e)
        val errorMessage = if (e.message?.contains("404") == true) {
            model.stringResourceProvider.getString(R.string.error_not_found_reminders)
        } else {
            model.stringResourceProvider.getString(R.string.error_generic)
        }
        // Update the UI even though this reminder failed: still add a null entry to ensure
        // position in the list
        model.appendReminderEntry(messageId, null)
        model.updateUiState { currentState ->
            currentState.copy(
                isLoadingReminders = false,
                remindersDataError = errorMessage
            )
        }
    }
}

/**
 * Appends [entry] to the list kept under [messageId]. The list is read inside the state update,
 * which retries on a concurrent change, so two fetches for the same messageId never overwrite each
 * other's entry.
 */
private fun MessageViewModel.appendReminderEntry(messageId: String, entry: ReminderSingleResponse?) =
    updateUiState { currentState ->
        val updatedMap = currentState.reminderDataMap.toMutableMap()
        updatedMap[messageId] = currentState.reminderDataMap[messageId].orEmpty() + entry
        currentState.copy(
            reminderDataMap = updatedMap,
            isLoadingReminders = false
        )
    }
