package ai.inflection.pi.messaging.views

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.messaging.ClearSuggestionsState
import ai.inflection.pi.messaging.MessageViewModel

class ClosePanelAction(
    private val reminderOrTodos:Boolean,
    private val viewModel: MessageViewModel,
    private val onDismiss:() -> Unit
): () -> Unit {

    override fun invoke() {
        if (!reminderOrTodos) {
            viewModel.eventsAnalytics.track(EventsTrack("navigation:close_panel_click", DiscoverMapFactory.singletonMap("panel_category", "chatScreen")))
        }
        onDismiss()
        // The empty map drops reminder data for every message, not just this panel's.
        viewModel.updateUiState { it.copy(reminderDataMap = mapOf()) }
        viewModel.updateUiState(ClearSuggestionsState)
        viewModel.processCardBlocks(viewModel.uiState.messages)
    }
}
