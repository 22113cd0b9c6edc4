/*
 * Card data for one topic; the fetch fills missing content with an empty string.
 */
package ai.inflection.pi.discover

data class TopicCard(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val content: String,
)
