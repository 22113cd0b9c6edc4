package ai.inflection.pi.messaging.views

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

/** Holds the shopping panels' analytics helper. */
class ShoppingBundleRestorer {
    companion object {
        @JvmStatic
        fun trackEvent(label: String, eventName: String, viewModel: ShoppingViewModel,page:String) {
            // Sends a single entry, label to eventName, under the given page.
            val data = mapOf(label to eventName)
            val events = EventsTrack(
                page,
                data
            )
            viewModel.eventsAnalytics.track(events)
        }
    }
}
