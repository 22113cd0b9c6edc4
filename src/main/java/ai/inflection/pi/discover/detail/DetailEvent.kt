/*
 * Closed set of events the topic detail screen can post: retry, dismiss, or open another topic by
 * id.
 */
package ai.inflection.pi.discover.detail

sealed class DetailEvent {
    object RetryEvent : DetailEvent()
    object DismissEvent : DetailEvent()
    data class GoToTopic(val id: String) : DetailEvent()
}
