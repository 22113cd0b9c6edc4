package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class MoreEditClickAction(
    private val viewModel: ShoppingViewModel?,
    private val reminderResponse: Todo,
    private val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val expanded: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Opens the dialog and closes the dropdown together, so the menu is gone when the dialog
        // appears.
        showDialog.value = true
        expanded.value = false
        // Skipped when viewModel or its analytics is null; the title is sent as text.
        viewModel?.eventsAnalytics?.track(EventsTrack("todo_panel:more_edit_click", DiscoverMapFactory.of("title", "${reminderResponse.title}")))
    }
}
