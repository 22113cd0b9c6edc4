/*
 * Passes topicCards[2].id; needs at least three cards when clicked.
 */
package ai.inflection.pi.discover

class OpenThirdTopicAlt(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards[2].id)
}
