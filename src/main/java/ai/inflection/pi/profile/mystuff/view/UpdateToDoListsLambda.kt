/*
 * Callback that splits the to-do items of a captured response into unchecked and checked lists by
 * their isChecked flag, ignoring its boolean argument. The unchecked list is replaced only when
 * the response has items, while the checked list, held through a shared reference, is always
 * cleared, so a null or empty response empties it.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.Todo
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

class UpdateToDoListsLambda(
    private val reminderResponse: ToDoResponse?, 
    private val uncheckedReminders: SnapshotStateList<Todo>, 
    private val checkedReminders: Ref.ObjectRef<SnapshotStateList<Todo>>
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        val reminders = reminderResponse?.reminders ?: emptyList()
        if (reminders.isNotEmpty()) {
            uncheckedReminders.clear()
            uncheckedReminders.addAll(reminders.filterNotNull().filter { it.isChecked == false } .filter { it.isChecked == false })
        }
        val reminders2 = reminderResponse?.reminders ?: emptyList()
        checkedReminders.element.clear()
        // Items whose isChecked is null go into neither list.
        checkedReminders.element.addAll(reminders2.filterNotNull().filter { it.isChecked == true })
    }
}
