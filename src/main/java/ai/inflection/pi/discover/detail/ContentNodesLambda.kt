/*
 * Composable wrapper that renders TopicDetailContent for a fixed list of parsed markdown nodes
 * captured when it is built.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable
import com.halilibo.richtext.markdown.node.AstNode

internal class ContentNodesLambda(
    private val `$contentNodes`: List<AstNode>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopicDetailContent(`$contentNodes`)
    }
}
