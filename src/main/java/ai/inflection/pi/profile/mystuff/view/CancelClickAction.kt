/*
 * Click handler that closes the new to-do entry and tracks a cancel analytics event carrying the
 * typed text as its title.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class CancelClickAction(
    private val viewModel: ShoppingViewModel, 
    private val isNewToDoItem: MutableState<Boolean>, 
    private val inputValue: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        isNewToDoItem.value = false
        // The title is read when the click happens, so the event records whatever was typed before
        // cancelling.
        viewModel.eventsAnalytics.trackEvent(EventsTrack("todo_creation:cancel_click", DiscoverMapFactory.singletonMap("title", inputValue.value.toString())))
    }
}
