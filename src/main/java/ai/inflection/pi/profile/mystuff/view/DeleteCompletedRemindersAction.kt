/*
 * Deletes all completed reminders. It closes both menus, copies the reminder ids, empties the
 * local list at once, then launches DeleteAllReminderAction on the view model's ioDispatcher.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.DeleteAllReminderReq
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.DeleteAllReminderAction
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteCompletedRemindersAction(
    private val completed: SnapshotStateList<Reminder>,
    private val viewModel: ShoppingViewModel?,
    private val expanded: MutableState<Boolean>,
    private val isThreeDotHide: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        isThreeDotHide.value = false
        // The ids are copied into a new list before clear(). For example, three completed
        // reminders produce a request with three ids, while the on-screen list is already empty.
        val list = completed.map { reminder -> reminder.id }
        completed.clear()
        val request = DeleteAllReminderReq(list)
        // viewModel must be non-null here; by this point the menu states and the list have already
        // been changed.
        val model = viewModel!!
        model.viewModelScope.launch(model.ioDispatcher, block = DeleteAllReminderAction(model, request, null))
    }
}
