/*
 * Immutable event: a name plus string properties, empty when none are given.
 */
package ai.inflection.pi.analytics

data class AnalyticsEvent(
  val name: String,
  val properties: Map<String, String> = emptyMap(),
)
