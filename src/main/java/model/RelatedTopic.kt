package model

/**
 * A discover topic as the app keeps it: content and image arrive with the topic's detail stream,
 * relatedTopics are its child topics.
 */
data class RelatedTopic(
    val id: String,
    val title: String,
    val content: String?,
    val imageUrl: String?,
    val imageBase64: String?,
    val relatedTopics: List<RelatedTopic>,
)
