/*
 * Sends a reminder's new status to the server and, once the call succeeds, rewrites that reminder
 * in the UI state map keyed by message id. A checked box maps to "completed" and an unchecked one
 * to "pending". Any exception from the call or the state update is logged with the scope's tag and
 * swallowed, so a failure leaves the UI state unchanged.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateReminderResponse
import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import logging.LogTag

internal suspend fun MessageViewModel.updateReminderStatusCoroutine(
    scope: CoroutineScope,
    reminderId: String,
    messageId: String,
    isChecked: Boolean
) {
    try {
        val newStatus = if (isChecked) "completed" else "pending"

        val request = ReminderRequest(null, newStatus, null, null, isChecked)


        // getOrThrow turns a failed response into an exception, so the UI state below changes only
        // after the server accepts the update.
        val response: UpdateReminderResponse =
            messagingClient.updateReminder(reminderId, request).getOrThrow()


        updateUiState {
            // A message with no entry yields an empty list, so the map then gains an empty entry
            // under messageId.
            val existingList = it.reminderDataMap[messageId]?.toMutableList() ?: mutableListOf()


            // Only the entry whose reminder id equals reminderId is rebuilt; null entries fail the
            // safe-call match and pass through unchanged.
            val updatedList = existingList.map { reminderResponse ->
                if (reminderResponse?.reminder?.id == reminderId) {
                    ReminderSingleResponse(
                        reminder = Reminder.withStatusAndChecked(
                            reminderResponse.reminder,
                            newStatus,
                            isChecked
                        )
                    )
                } else {
                    reminderResponse
                }
            }.toMutableList()

            it.copy(reminderDataMap = it.reminderDataMap + (messageId to updatedList))
        }

    } catch (t: Exception) {
        SentryLogcatAdapter.d(LogTag.of(scope), "Failed to update reminder status: ${t.message}", t)
    }
}
