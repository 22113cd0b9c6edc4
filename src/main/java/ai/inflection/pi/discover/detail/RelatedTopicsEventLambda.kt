/*
 * State reducer for a related-topics event. It maps each topic through RelatedTopicMapper, clears
 * the related-topics loading flag and picks icons by the topic count. Any event that is not
 * RelatedTopics makes the cast throw.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import model.RelatedTopicMapper

internal class RelatedTopicsEventLambda(
    private val event: SSETopicEvent
) : (TopicDetailViewState) -> TopicDetailViewState {
    override fun invoke(state: TopicDetailViewState): TopicDetailViewState {
        val relatedTopics = (event as SSETopicEvent.RelatedTopics).relatedTopics

        return state.copy(
            relatedTopics = relatedTopics.map(RelatedTopicMapper::map),
            isRelatedTopicsLoading = false,
            iconRes = IconPicker.pickIcons(relatedTopics.size)
        )
    }
}
