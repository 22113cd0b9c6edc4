/*
 * Refills two Compose lists from a reminder response on each call, clearing both first, so a null
 * response leaves both empty.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

private suspend fun SplitRemindersLambda(
    reminderResponse: ReminderResponse?,
    uncheckedReminders: SnapshotStateList<Reminder>,
    checkedReminders: Ref.ObjectRef<SnapshotStateList<Reminder>>
) {
    val updatedUncheckedReminders =
        reminderResponse?.reminders?.filter {
            !(it.status == "completed" && it.isChecked == true)
        } ?: emptyList()

    uncheckedReminders.clear()

    uncheckedReminders.addAll(updatedUncheckedReminders.filter {
        it.status == "pending"
    })

    checkedReminders.element.clear()

    // A pending reminder stays in the unchecked list only, even when isChecked is true.
    checkedReminders.element.addAll(
        reminderResponse?.reminders?.filter {
            // For example, status completed with isChecked false lands here, while a reminder with
            // any other non-pending status and isChecked false lands in neither list.
            it.status != "pending" && (it.status == "completed" || it.isChecked == true)
        } ?: emptyList()
    )
}
