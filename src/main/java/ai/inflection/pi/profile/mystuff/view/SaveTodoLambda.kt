/*
 * Handles the save action of a to-do edit dialog by hiding it and, when a view model is present,
 * tracking a save event that carries the current text; no update request is sent here.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

internal class SaveTodoLambda(
    private val viewModel: ShoppingViewModel?,
    private val showDialog: MutableState<Boolean>,
    private val reminderText: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
        viewModel?.let {
            it.eventsAnalytics.track(EventsTrack("todo_edit:save_click", mapOf("title" to reminderText.value.toString())))
        }
    }
}
