/*
 * Drives the discover screen: it exposes view state as a StateFlow and one-shot navigation events
 * through a channel, and reports tab switches to analytics. The companion layout lists and
 * useAlternateLayout are read by fetchDiscoverContents, which writes into stateHolder; onItemClick
 * goes through nextEvent, which sends into effectChannel.
 */
package ai.inflection.pi.discover

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.data.DiscoverRepository
import ai.inflection.pi.user.UserCredentials
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoverViewModel(
    internal val eventsAnalytics: EventsTracking,
    internal val userInfoProvider: UserCredentials,
    internal val repository: DiscoverRepository,
    private val mainDispatcher: CoroutineDispatcher,
    internal val ioDispatcher: IoDispatcher,
) : ViewModel() {
    companion object {
        /**
         * Repeating pattern of grid items; fetchDiscoverContents cycles through one of these two
         * lists by slot index modulo its size.
         */
        internal val primaryLayouts =
            listOf(
                CollageItemType.COLLAGE_A,
                CollageItemType.ONE_IMAGE,
                CollageItemType.ONE_IMAGE,
                CollageItemType.COLLAGE_B,
            )

        internal val alternateLayouts =
            listOf(
                CollageItemType.COLLAGE_A,
                CollageItemType.ONE_IMAGE,
                CollageItemType.COLLAGE_B,
                CollageItemType.ONE_IMAGE,
            )
    }

    /**
     * Chooses which layout list the next fetch uses; it is only read at fetch time, so changing it
     * leaves items already in state as they are.
     */
    internal var useAlternateLayout = false
    internal val stateHolder by lazy { CreateUiStateFlow(this)() }
    val stateFlow: StateFlow<DiscoverViewState> by lazy { stateHolder.asStateFlow() }

    /**
     * With the default rendezvous capacity, nextEvent suspends until a collector of effectFlow
     * takes the event, and receiveAsFlow hands each event to just one collector.
     */
    internal val effectChannel = Channel<DiscoverEvent>()
    val effectFlow = effectChannel.receiveAsFlow()

    fun trackTabClick(
        from: String,
        to: String,
    ) {
        eventsAnalytics.track(
            EventsTrack(
                name = "main_navigation:tab_click",
                properties =
                    mapOf(
                        "tab_from" to from,
                        "tab_to" to to,
                    ),
            ),
        )
    }

    fun onItemClick(id: String) {
        viewModelScope.launch(mainDispatcher) {
            withContext(mainDispatcher) { nextEvent(DiscoverEvent.NavigateToTopicDetail(id)) }
        }
    }
}
