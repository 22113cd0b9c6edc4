/*
 * Save-button handler for creating a to-do: it leaves new-item mode, hands the typed title to
 * onUpdate, then records an analytics event.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class ToDoSaveClickHandler(
    private val onUpdate: (String) -> Unit,
    private val viewModel: ShoppingViewModel,
    private val isNewToDoItem: MutableState<Boolean>,
    private val inputValue: MutableState<String>
) : () -> Unit {
    /**
     * The steps run in this order: clearing isNewToDoItem comes first, and the tracked title is
     * read after onUpdate, so it holds whatever inputValue contains once onUpdate returns.
     */
    override fun invoke() {
        isNewToDoItem.value = false
        onUpdate(inputValue.value)
        viewModel.eventsAnalytics.track(
            EventsTrack(
                event = "todo_creation:save_click",
                params = mapOf("title" to inputValue.value)
            )
        )
    }
}
