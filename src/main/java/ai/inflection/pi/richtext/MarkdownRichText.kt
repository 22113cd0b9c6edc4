package ai.inflection.pi.richtext

import ai.inflection.pi.richtext.ui.util.WordGroupingStreamingText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.halilibo.richtext.markdown.c_2
import com.halilibo.richtext.markdown.p_2
import com.halilibo.richtext.ui.RichTextScope
import markdown.AstNode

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
    // Convert the AST into rich text once per node
    val richTextContent = remember(astNode) {
        // remember compares the key with equals, so a new node equal to the previous one reuses
        // the converted content instead of converting again.
        c_2.b(astNode, p_2(false))
    }
    
    WordGroupingStreamingText(richTextContent, modifier = modifier)
}
