package model

import ai.inflection.pi.discover.data.networking.model.TopicsItem

/**
 * Maps a server topic, with its nested related topics, to a RelatedTopic. The server sends no
 * image bytes in a topic list, so imageBase64 stays null.
 */
object RelatedTopicMapper {
    fun map(item: TopicsItem): RelatedTopic = RelatedTopic(
        id = item.sid,
        title = item.title,
        content = item.content,
        imageUrl = item.imageUrl,
        imageBase64 = null,
        relatedTopics = item.relatedTopics.orEmpty().map(::map),
    )
}
