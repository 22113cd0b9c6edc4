/*
 * Builds a state update that sets the topic title, or an empty one when the topic is null, and
 * marks related topics as loading again.
 */
package ai.inflection.pi.discover.detail

import model.RelatedTopic

internal class SetTopicTitleState(
    private val topicDetail: RelatedTopic?,
) : (TopicDetailViewState) -> TopicDetailViewState {

    override fun invoke(state: TopicDetailViewState): TopicDetailViewState {
        val title = topicDetail?.title.orEmpty()
        return state.copy(
            title = title,
            isRelatedTopicsLoading = true,
        )
    }
}
