/*
 * Same as OpenFirstTopic: an empty list throws when clicked.
 */
package ai.inflection.pi.discover

class OpenFirstTopicAlt(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards.first().id)
}
