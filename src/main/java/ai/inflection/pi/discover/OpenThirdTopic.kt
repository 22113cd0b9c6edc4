/*
 * Passes the third card's id; fewer than three cards throws.
 */
package ai.inflection.pi.discover

class OpenThirdTopic(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onClick(topicCards[2].id)
}
