package ai.inflection.pi.richtext

import androidx.compose.runtime.Composable
import com.halilibo.richtext.markdown.BasicMarkdown
import com.halilibo.richtext.markdown.node.AstNode
import com.halilibo.richtext.ui.RichTextScope

/** Draws one top-level markdown node of a message inside the enclosing rich text. */
object RichTextRenderer {
    @Composable
    fun render(scope: RichTextScope, node: AstNode) {
        scope.BasicMarkdown(node)
    }
}
