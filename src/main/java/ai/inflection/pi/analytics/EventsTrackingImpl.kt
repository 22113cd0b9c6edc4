/*
 * Forwards each tracked event to the static PostHog capture on an IO-dispatcher coroutine, so
 * track returns before capture runs.
 */
package ai.inflection.pi.analytics

import com.posthog.PostHog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventsTrackingImpl: EventsTracking {
    private val scope = CoroutineScope(Dispatchers.IO)
    override fun track(event: EventsTrack) {
        // Same name and properties as the incoming event; nothing is added.
        val enrichedEvent = EventsTrack(
            name = event.name,
            properties = event.properties
        )
        scope.launch {
            PostHog.capture(event = enrichedEvent.name, properties = enrichedEvent.properties)
        }
    }
}
