package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.ChatMessage

/**
 * Flagging replaces only data via copy, keeping childConversation and nodes.
 */
data class MessageEntry(
    val data: ChatMessage,
    val childConversation: ChildConversation?,
    val nodes: List<MessageNode>
)
