package ai.inflection.pi.richtext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.halilibo.richtext.markdown.BasicMarkdown
import com.halilibo.richtext.markdown.node.AstNode
import com.halilibo.richtext.ui.RichTextScope

/**
 * Renders a pre-parsed markdown AST node as rich text.
 * 
 * @param astNode Pre-parsed markdown AST
 * @param modifier Optional modifier for the text container
 */
@Composable
fun RichTextScope.PiMarkdownRichText(
    astNode: AstNode,
    modifier: Modifier = Modifier
) {
    // The library converts the AST into rich text once per node and draws it; the modifier is
    // not applied by its renderer.
    BasicMarkdown(astNode)
}
