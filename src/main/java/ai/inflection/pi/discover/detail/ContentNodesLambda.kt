package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable
import content.ContentNode

/**
 * Passes the list given at construction through to TopicDetailContent.
 */
internal class ContentNodesLambda(
    private val `$contentNodes`: List<ContentNode>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopicDetailContent(`$contentNodes`)
    }
}
