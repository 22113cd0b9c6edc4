package ai.inflection.pi.analytics

/** An analytics event by name and properties, as sent through EventsTracking. */
fun Event(eventName: String, properties: Map<String, Any>): EventsTrack = EventsTrack(eventName, properties)
