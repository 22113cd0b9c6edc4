/*
 * Screen events; NavigateToTopicDetail carries the id of the topic to open.
 */
package ai.inflection.pi.discover

sealed class DiscoverEvent {
    data class NavigateToTopicDetail(val id: String) : DiscoverEvent()
}
