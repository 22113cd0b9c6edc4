/*
 * Lays out parsed markdown nodes as a padded vertical column and renders each node with
 * PiMarkdownRichText inside the rich text scope handed in by the caller.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.halilibo.richtext.markdown.node.AstNode
import com.halilibo.richtext.ui.RichTextScope
import ai.inflection.pi.richtext.PiMarkdownRichText
import io.sentry.compose.SentryModifier.sentryTag

internal class RichTextContentLambda(
    private val `$contentNodes`: List<AstNode>
) : @Composable (RichTextScope) -> Unit {
    @Composable
    override fun invoke(richTextScope: RichTextScope) {
        // Uses 24 dp padding on every side and 16 dp between nodes; the Sentry tag names this
        // column TopicDetailContent.
        Column(
            modifier = Modifier.sentryTag("TopicDetailContent").then(Modifier.padding(24.dp).fillMaxWidth(1.0f)),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each node gets its own full-width row aligned top-start, so every block begins at
            // the left edge. An empty list yields an empty padded column.
            `$contentNodes`.forEach { node ->
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // PiMarkdownRichText is an extension on RichTextScope, so each node is drawn
                    // through the scope received by invoke.
                    richTextScope.PiMarkdownRichText(node)
                }
            }
        }
    }
}
