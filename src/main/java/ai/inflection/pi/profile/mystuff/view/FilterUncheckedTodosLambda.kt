/*
 * Replaces the contents of a Compose snapshot list with the to-dos from a response whose isChecked
 * is false, dropping checked entries and null ones.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.Todo
import androidx.compose.runtime.snapshots.SnapshotStateList

private suspend fun FilterUncheckedTodosLambda(
    reminderResponse: ToDoResponse?,
    uncheckedReminders: SnapshotStateList<Todo>
) {
    val reminders = reminderResponse?.todos ?: emptyList()

    if (reminders.isNotEmpty()) {
        val updatedUncheckedReminders =
            reminders.filter { it?.isChecked == false }

        uncheckedReminders.apply {
            clear()
            addAll(updatedUncheckedReminders.filter { it?.isChecked == false })
        }
    }
}
