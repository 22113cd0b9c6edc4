/*
 * Click handler bound to one related topic that passes that topic's id to the shared
 * onClickRelatedTopic callback.
 */
package ai.inflection.pi.discover.detail

import model.RelatedTopic

internal class RelatedTopicClickLambda(
    private val onClickRelatedTopic: (String) -> Unit,
    private val `$relatedTopic`: RelatedTopic
) : () -> Unit {
    override fun invoke() {
        onClickRelatedTopic(`$relatedTopic`.id)
    }
}
