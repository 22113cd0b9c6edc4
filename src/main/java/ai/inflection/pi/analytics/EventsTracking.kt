package ai.inflection.pi.analytics

/**
 * Fire-and-forget: the implementation captures asynchronously and returns nothing to the caller.
 */
interface EventsTracking{
    fun track(track: EventsTrack)
}
