package ai.inflection.pi.messaging.networking

import ai.inflection.pi.messaging.ChatMessage
import ai.inflection.pi.messaging.ChildConversation
import ai.inflection.pi.messaging.Message
import ai.inflection.pi.messaging.MessageSender

/**
 * Form used when a message is built from history or from the stream. Such messages are never
 * flagged, and they are never shown as loading, so isMessageLoading is not kept.
 */
fun ChatMessage(
    id: String,
    text: String,
    author: MessageSender,
    isStaticMessage: Boolean,
    isMessageLoading: Boolean,
    child: ChildConversation?,
): ChatMessage = Message(id, text, author, isFlagged = false, isStaticMessage = isStaticMessage, childConversation = child)
