package ai.inflection.pi.analytics

import kotlinx.coroutines.CompletableDeferred

class AnalyticsBus {
  /**
   * The stable user id. This completes only once. Later complete calls return false, and every
   * awaiter sees the first value.
   */
  val events = CompletableDeferred<String>()
}
