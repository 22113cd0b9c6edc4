package ai.inflection.pi.ui.utils

import B5.e_2
import B5.s_2

/**
 * Returns the list of top-level child nodes of this markdown document
 * root node.
 */
fun s_2.getChildNodes(): List<s_2> {
    // Throws unless the receiver has type e_2.a.
    if (this.a != e_2.a) {
        throw IllegalArgumentException(
            "Lazy Markdown rendering requires root level node to have a type of AstDocument.",
        )
    }
    var currentNode: s_2? = this.b.b
    val childNodes = mutableListOf<s_2>()
    // Follows b.e until null. A null b.b yields an empty list.
    while (currentNode != null) {
        childNodes.add(currentNode)
        currentNode = currentNode.b.e
    }
    return childNodes.toList()
}
