package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

internal class DeleteTodoLambda(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Todo?,
    private val showDialog: MutableState<Boolean>,
    private val reminderText: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
        viewModel?.let {
            it.eventsAnalytics.track(EventsTrack("todo_edit:delete_click", mapOf("title" to reminderText.value)))
        }
        // deleteToDo still runs when viewModel is null, and a null reminderResponse gives a
        // one-element list holding null rather than an empty list.
        deleteToDo(viewModel, DeleteToDORequest(uuids = listOf(reminderResponse?.id)))
    }
}
