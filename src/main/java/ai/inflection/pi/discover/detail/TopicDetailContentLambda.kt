/*
 * Renders parsed markdown nodes through PiRichText, tagged for Sentry as TopicDetailContent, and
 * hands the layout to RichTextContentLambda.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.richtext.PiRichText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.halilibo.richtext.markdown.node.AstNode
import io.sentry.compose.SentryModifier.sentryTag

internal class TopicDetailContentLambda(
    private val `$contentNodes`: List<AstNode>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Inside the content block, this is the RichTextScope receiver. A new
        // RichTextContentLambda is built and invoked with that scope on each composition.
        PiRichText(
            modifier = Modifier.sentryTag("TopicDetailContent"),
            content = { RichTextContentLambda(`$contentNodes`)(this) }
        )
    }
}
