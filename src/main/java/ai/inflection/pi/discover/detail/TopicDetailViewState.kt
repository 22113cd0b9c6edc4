/*
 * Immutable screen state for a topic detail: parsed markdown content, related topics with their
 * icon resources, the image source, and the loading flags.
 */
package ai.inflection.pi.discover.detail

import com.halilibo.richtext.markdown.node.AstNode
import model.RelatedTopic

data class TopicDetailViewState(
    val title: String,
    val content: List<AstNode>,
    val relatedTopics: List<RelatedTopic>,
    val imageUrl: String?,
    val imageBase64: String?,
    val isLoading: Boolean,
    val isRelatedTopicsLoading: Boolean,
    val iconRes: List<Int>
)
