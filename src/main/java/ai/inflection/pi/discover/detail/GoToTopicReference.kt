/*
 * Function object that turns a topic id into a GoToTopic event and posts it through the view
 * model's postEffect.
 */
package ai.inflection.pi.discover.detail

internal class GoToTopicReference(private val receiver: TopicDetailViewModel) : (String) -> Unit {

    override fun invoke(topicId: String) {
        receiver.postEffect(DetailEvent.GoToTopic(topicId))
    }
}
