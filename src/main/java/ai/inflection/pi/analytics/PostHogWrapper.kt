package ai.inflection.pi.analytics

/** Facade helper for posthog capture of data, events
 * (see [capture]), and updating user information [identify].
 */
interface PostHogWrapper {

  fun identify(
    userId: String,
    properties: Map<String, Any>,
  )

  /**
   * distinctId and event are both String, so positional calls can swap them without a compile
   * error.
   */
  fun capture(
    properties: Map<String, Any>,
    distinctId: String,
    event: String,
  )
}
