/*
 * Grid entries: either one large topic card or a typed collage of cards.
 */
package ai.inflection.pi.discover

sealed class DiscoverItem {
    data class OneImageItem(val topicCard: TopicCard) : DiscoverItem()
    data class CollageItem(val topicCards: List<TopicCard>, val type: CollageItemType) : DiscoverItem()
}
