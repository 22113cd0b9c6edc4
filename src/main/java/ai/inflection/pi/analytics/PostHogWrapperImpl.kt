/*
 * Passes each wrapper call straight to the static PostHog client; capture reorders its arguments
 * to event, distinctId, properties.
 */
package ai.inflection.pi.analytics

import com.posthog.PostHog

class PostHogWrapperImpl : PostHogWrapper {
  override fun identify(
    userId: String,
    properties: Map<String, Any>,
  ) {
    PostHog.identify(userId, properties)
  }

  override fun capture(
    properties: Map<String, Any>,
    distinctId: String,
    event: String,
  ) {
    PostHog.capture(event, distinctId, properties)
  }
}
