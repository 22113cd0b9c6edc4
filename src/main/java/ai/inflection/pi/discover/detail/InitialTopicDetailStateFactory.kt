/*
 * Produces a mutable state flow holding an empty topic detail state, with the main content and the
 * related topics both marked as loading.
 */
package ai.inflection.pi.discover.detail

import kotlinx.coroutines.flow.MutableStateFlow

internal object InitialTopicDetailStateFactory : () -> MutableStateFlow<TopicDetailViewState> {
    /**
     * Each call builds a new flow, so no two callers share one.
     */
    override fun invoke(): MutableStateFlow<TopicDetailViewState> = MutableStateFlow(
        TopicDetailViewState(
            title = "",
            content = emptyList(),
            relatedTopics = emptyList(),
            imageUrl = "",
            imageBase64 = null,
            isLoading = true,
            isRelatedTopicsLoading = true,
            iconRes = emptyList(),
        )
    )
}
