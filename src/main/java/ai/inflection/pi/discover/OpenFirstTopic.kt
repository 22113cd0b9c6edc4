/*
 * Passes the first card's id; an empty list throws NoSuchElementException.
 */
package ai.inflection.pi.discover

class OpenFirstTopic(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards.first().id)
}
