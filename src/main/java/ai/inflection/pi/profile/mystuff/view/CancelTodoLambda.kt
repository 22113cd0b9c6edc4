package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.EditToDoItem
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CancelTodoLambda(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Todo?,
    private val showDialog: MutableState<Boolean>,
    private val reminderText: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // The dialog closes and the event is tracked before the !! checks below. A null
        // reminderResponse or viewModel throws only after those run.
        showDialog.value = false
        viewModel?.let {
            it.eventsAnalytics.track(EventsTrack(" todo_edit:cancel_click", mapOf("title" to reminderText.value)))
        }
        // The local title changes before the update request is sent.
        reminderResponse!!.title = reminderText.value
        val editToDoItem = EditToDoItem(
            reminderResponse.id,
            false, title = reminderText.value)
        val editToDO = EditToDO(listOf(editToDoItem))
        val model = viewModel!!
        // The update runs on ioDispatcher inside viewModelScope, so it ends with the view model's
        // scope.
        model.viewModelScope.launch(model.ioDispatcher) {
            model.updateToDoCoroutine(editToDO)
        }
    }
}
