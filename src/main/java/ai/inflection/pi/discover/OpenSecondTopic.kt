/*
 * Passes the second card's id; fewer than two cards throws.
 */
package ai.inflection.pi.discover

class OpenSecondTopic(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards[1].id)
}
