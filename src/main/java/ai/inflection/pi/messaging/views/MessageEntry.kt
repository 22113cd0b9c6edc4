package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.ChatMessage

/**
 * Holds a message, its nodes, and a child conversation when there is one.
 * Flagging replaces only data via copy, keeping childConversation and nodes.
 */
data class MessageEntry(
    val data: ChatMessage,
    val childConversation: ChildConversation?,
    val nodes: List<MessageNode>
)
