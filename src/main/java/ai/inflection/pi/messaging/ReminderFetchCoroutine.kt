/*
 * Fetches the reminders linked to one message, one request per ID in list order, and stores the
 * kept responses in reminderDataMap under that message's ID. A single failed fetch is logged and
 * skipped so later IDs still load, and the loading flag is cleared both on success and on any
 * outer failure.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import android.util.Log
import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.LogTag

internal suspend fun CoroutineScope.fetchReminders(
    viewModel: MessageViewModel,
    reminderIds: List<String>,
    messageId: String
) {
    val TAG = LogTag.tagFor(this)
    try {
        viewModel.updateUiState { it.copy(isLoadingReminders = true) }

        val allResponses = mutableListOf<ReminderSingleResponse>()
        val processedIds = mutableSetOf<String>()

        reminderIds.forEach { id ->
            if (id.isNotEmpty() && !processedIds.contains(id)) {
                Log.d(TAG, "Calling fetchTodosDataWithId for id: $id")
                try {
                    val result = viewModel.apiService.getReminder(id)
                    val response = result.getOrThrow()
                    
                    val reminderId = response.reminder.id
                    // Keeps only the first response for each non-null reminder ID, even when
                    // different request IDs lead to it.
                    if (reminderId != null && allResponses.none { it.reminder.id == reminderId }) {
                        allResponses.add(response)
                        processedIds.add(id)
                    } else {
                        Log.d(TAG, "Skipped duplicate todo: ${response.reminder.title} (ID: $reminderId)")
                    }

                } catch (e: Exception) {
                    // Rethrown so that coroutine cancellation is not treated as a single failed
                    // item.
                    if (e is CancellationException) throw e
                    SentryLogcatAdapter.e(TAG, "Failed to fetch todo with id $id: ${e.message}")
                }
            } else if (processedIds.contains(id)) {
                Log.d(TAG, "Skipped duplicate ID: $id")
            }
        }

        // plus replaces any list stored earlier for the same messageId.
        viewModel.updateUiState {
            it.copy(
                reminderDataMap = it.reminderDataMap.plus(Pair(messageId, allResponses)),
                isLoadingReminders = false
            )
        }
    } catch (exception: Exception) {
        SentryLogcatAdapter.d(TAG, "Failed to fetch reminderResponse: ${exception.message}", exception)
        viewModel.updateUiState {
            it.copy(isLoadingReminders = false)
        }
        if (exception is CancellationException) throw exception
    }
}
