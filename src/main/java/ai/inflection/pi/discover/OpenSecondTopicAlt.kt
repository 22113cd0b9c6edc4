/*
 * Passes topicCards[1].id; needs at least two cards when clicked.
 */
package ai.inflection.pi.discover

class OpenSecondTopicAlt(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards[1].id)
}
