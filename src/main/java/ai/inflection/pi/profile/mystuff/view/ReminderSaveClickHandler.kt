/*
 * Handles save in the reminder edit dialog. It passes showDialog and false to setFlagState and
 * logs save_click when a view model is present. It then builds a CreateReminderRequest from the
 * dialog's date, time, text and medium states and sends it to editReminder under the reminder's
 * id. The states are read when save is tapped, so the request holds the last values the user
 * entered.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import java.util.TimeZone

internal class ReminderSaveClickHandler(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Reminder,
    private val showDialog: MutableState<Boolean>,
    private val selectedDate: MutableState<String>,
    private val selectedTime: MutableState<String>,
    private val reminderText: MutableState<String>,
    private val selectedOption: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setFlagState(showDialog, false)
        viewModel?.also { eventTrigger ->
            ShoppingBundleRestorer.trackEvent(
                "reminder_edit",
                "save_click",
                eventTrigger,
                "reminder_edit:save_click"
            )
        }
        // The device's default zone id is sent along with the converted time.
        val timeZone = TimeZone.getDefault()
        val utcDateTime = toUtcTimestamp(
            date = selectedDate.value,
            time = selectedTime.value
        )
        // The reminder text fills both title and description, while conversationId and priority
        // are fixed values.
        val updateReminderRequest = CreateReminderRequest(
            conversationId = "empty-conversation",
            description = reminderText.value,
            priority = "medium",
            medium = selectedOption.value,
            time = utcDateTime,
            timezone = timeZone.id,
            title = reminderText.value
        )
        // With a null view model the dialog still closes, but no request is sent.
        if (viewModel != null) {
            viewModel.editReminder(
                reminderResponse.id!!,
                updateReminderRequest
            )
        }
    }
}
