/*
 * Loads a topic into the view model's state. If the repository returns the topic with content, the
 * whole state is set at once. Otherwise the title is shown and the topic's detail stream is
 * collected.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.ui.utils.getChildNodes

internal suspend fun TopicDetailViewModel.loadTopicDetailSuspend() {
    val topicDetail = repository.getTopic(topicId)
    // A null topic also takes the streaming path, and its title then becomes empty.
    if (topicDetail?.content != null) {
        val text = topicDetail.content
        val content = uiStateHolder.parse(text).getChildNodes()
        // Writes straight to the flow and replaces the whole state, with both loading flags
        // cleared.
        stateFlowLazy.value.value = TopicDetailViewState(
            title = topicDetail.title,
            content = content,
            relatedTopics = topicDetail.relatedTopics,
            imageUrl = topicDetail.imageUrl,
            imageBase64 = topicDetail.imageBase64,
            isLoading = false,
            isRelatedTopicsLoading = false,
            iconRes = IconPicker.pickIcons(topicDetail.relatedTopics.size),
        )
    } else {
        // Not cached yet: show the title and stream the rest
        updateState(SetTopicTitleState(topicDetail))
        // Suspends until the stream ends, with SSEEventCollector applying each event.
        repository.fetchTopicDetail(topicId).collect(SSEEventCollector(this))
    }
}
