package ai.inflection.pi.ui.utils

import com.halilibo.richtext.markdown.node.AstDocument
import com.halilibo.richtext.markdown.node.AstNode

/**
 * Returns the list of top-level child nodes of this markdown document
 * root node.
 */
fun AstNode.getChildNodes(): List<AstNode> {
    // Throws unless the receiver is an AstDocument.
    if (this.type != AstDocument) {
        throw IllegalArgumentException(
            "Lazy Markdown rendering requires root level node to have a type of AstDocument.",
        )
    }
    var currentNode: AstNode? = this.links.firstChild
    val childNodes = mutableListOf<AstNode>()
    // Follows links.next until null. A null firstChild yields an empty list.
    while (currentNode != null) {
        childNodes.add(currentNode)
        currentNode = currentNode.links.next
    }
    return childNodes.toList()
}
