package ai.inflection.pi.discover.detail

import markdownnode.MarkdownNode
import relatedtopic.RelatedTopic

/**
 * Single immutable screen state. Reducers produce new values with copy.
 */
data class TopicDetailViewState(
    val title: String,
    val content: List<MarkdownNode>,
    val relatedTopics: List<RelatedTopic>,
    val imageUrl: String?,
    val imageBase64: String?,
    val isLoading: Boolean,
    val isRelatedTopicsLoading: Boolean,
    val iconRes: List<Int>
)
