package ai.inflection.pi.analytics

import kotlinx.coroutines.CompletableDeferred

class AnalyticsBus {
  /**
   * This completes only once. Later complete calls return false, and every awaiter sees the first
   * value, which may be null.
   */
  val events = CompletableDeferred<AnalyticsEvent?>()
}
