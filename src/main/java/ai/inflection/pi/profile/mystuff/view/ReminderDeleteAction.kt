package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

fun ReminderDeleteAction(
    viewModel: ShoppingViewModel?,
    reminderResponse: Todo?,
    expanded: MutableState<Boolean>
) {
    // Closes the menu before tracking and deleting, so it is already dismissed if either later
    // step throws.
    expanded.value = false
    viewModel?.let { it.eventsAnalytics.track(EventsTrack("todo_panel:more_delete_click", mapOf("title" to "${reminderResponse!!.title}"))) }
    // The request always carries a single-element id list.
    deleteToDo(viewModel, DeleteToDORequest(listOf(reminderResponse?.id)))
}
