/*
 * Pairs a markdown syntax tree node with a string identifier.
 */
package ai.inflection.pi.messaging.views

import com.halilibo.richtext.markdown.node.AstNode

data class MessageNode(
    val nodeId: String,
    val astNode: AstNode
)
