/*
 * Single-method sink that AnalyticsPlausibleImpl implements to enrich and post events.
 */
package ai.inflection.pi.analytics

interface AnalyticsSink {
  fun track(event: AnalyticsEvent)
}
