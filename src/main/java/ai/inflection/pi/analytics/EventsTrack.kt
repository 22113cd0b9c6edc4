package ai.inflection.pi.analytics

/**
 * Values are Any and go to PostHog as given. AnalyticsEvent's map, by contrast, takes strings
 * only.
 */
data class EventsTrack(
    val name: String,
    val properties: Map<String,Any> = emptyMap()
) {
    /** Other areas add factories under their callers' parameter names. */
    companion object
}
