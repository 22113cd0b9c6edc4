/*
 * Callback that rebuilds two reminder lists from a captured response and ignores its boolean
 * argument. The unchecked list is replaced only when the response has reminders, so a null or
 * empty response leaves it as it was. The checked list, reached through a shared reference, is
 * always cleared and refilled.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

class UpdateReminderListsLambda(
    private val reminderResponse: ReminderResponse?, 
    private val uncheckedReminders: SnapshotStateList<Reminder>, 
    private val checkedReminders: Ref.ObjectRef<SnapshotStateList<Reminder>>
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        val reminders = reminderResponse?.reminders ?: emptyList()
        if (reminders.isNotEmpty()) {
            uncheckedReminders.clear()
            // A reminder with isChecked null and a status other than completed lands in neither
            // list, while one with isChecked false and status completed goes only to the checked
            // list.
            uncheckedReminders.addAll(reminders.filterNotNull().filter { it.isChecked == false } .filter { it.status != "completed" })
        }
        val reminders2 = reminderResponse?.reminders ?: emptyList()
        checkedReminders.element.clear()
        // A reminder counts as checked when it is completed or ticked
        checkedReminders.element.addAll(reminders2.filterNotNull().filter { it.status == "completed" || it.isChecked == true })
    }
}
