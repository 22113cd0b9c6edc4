package ai.inflection.pi.analytics

/**
 * Fire-and-forget: the implementation captures asynchronously and returns nothing to the caller.
 */
interface EventsTracking{
    fun track(track: EventsTrack)

    /** Screen-load event, in the same form as the composable trackEvent helpers send it. */
    fun trackScreen(screenName: String) = track(
        EventsTrack("performance_ui:screen_load", mapOf("screen_name" to screenName, "platform_type" to "android"))
    )
}
