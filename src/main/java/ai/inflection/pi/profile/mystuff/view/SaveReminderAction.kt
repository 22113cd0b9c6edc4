/*
 * Handles the save tap during reminder creation. It clears the new-reminder flag and logs a
 * save-click event if a view model exists. It then turns the chosen date and time into a timestamp
 * and passes a CreateReminderRequest to onUpdate.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import java.util.TimeZone

class SaveReminderAction(
    private val viewModel: ShoppingViewModel?,
    private val onUpdate: (CreateReminderRequest) -> Unit,
    private val isNewReminder: MutableState<Boolean>,
    private val selectedDate: MutableState<String>,
    private val selectedTime: MutableState<String>,
    private val inputvalue: MutableState<String>,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        isNewReminder.value = false
        viewModel?.let {
            ShoppingBundleRestorer.trackEvent(ALIASconversationid, HeaderActionId, it, ALIASDIALOGID)
        }
        // The id of the device's default time zone is sent alongside the timestamp that
        // toUtcTimestamp builds from the selected date and time strings.
        val timeZone = TimeZone.getDefault()
        val timestamp = toUtcTimestamp(selectedDate.value, selectedTime.value)
        // inputvalue fills two of the request's fields, selectedOption supplies the fourth
        // argument, and constant strings fill the remaining text fields.
        onUpdate(
            CreateReminderRequest(
                "empty-conversation",
                inputvalue.value,
                "medium",
                selectedOption.value,
                timestamp,
                timeZone.id,
                inputvalue.value
            )
        )
    }

    companion object {
        private const val ALIASDIALOGID: String = "reminder_creation:save_click"
        private const val ALIASconversationid: String = "reminder_creation"
        private const val HeaderActionId: String = "save_click"
    }
}
