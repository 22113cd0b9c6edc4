package ai.inflection.pi.messaging

import ai.inflection.pi.R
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

        // Reading the current list and writing it back under the model lock keeps two successful
        // fetches for the same messageId from overwriting each other's entry.
        synchronized(model) {
            val existingData =
                model.uiState.reminderDataMap[messageId]?.toMutableList() ?: mutableListOf()

            // Add the new reminder data
            existingData.add(reminderData)

            // Update the state
            model.updateUiState { currentState ->
                val updatedMap = currentState.reminderDataMap.toMutableMap()
                updatedMap[messageId] = existingData
                currentState.copy(
                    reminderDataMap = updatedMap,
                    isLoadingReminders = false
                )
            }
        }
    } catch (e: Exception) {
        SentryLogcatAdapter.d(LogTag.tag(this), "Failed to fetch reminder data: ${e.message}", e)
        val errorMessage = if (e.message?.contains("404") == true) {
            model.stringResourceProvider.getString(R.string.error_not_found_reminders)
        } else {
            model.stringResourceProvider.getString(R.string.error_generic)
        }
        // Update the UI even though this reminder failed
        synchronized(model) {
            val existingData = model.uiState.reminderDataMap[messageId]?.toMutableList()
                ?: mutableListOf()

            // Still add a null entry to ensure position in the list
            existingData.add(null)

            model.updateUiState { currentState ->
                val updatedMap = currentState.reminderDataMap.toMutableMap()
                updatedMap[messageId] = existingData
                currentState.copy(
                    reminderDataMap = updatedMap,
                    isLoadingReminders = false
                )
            }
        }
        model.updateUiState { currentState ->
            currentState.copy(
                isLoadingReminders = false,
                remindersDataError = errorMessage
            )
        }
    }
}
