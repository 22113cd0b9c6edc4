/*
 * Plain data holder for one chat message, with a shorter constructor for ordinary messages.
 */
package ai.inflection.pi.messaging

data class Message(
    val id: String,
    val text: String,
    val author: MessageSender,
    val isFlagged: Boolean,
    // Whether the message was one included statically in the app
    val isStaticMessage: Boolean,
    val childConversation: ChildConversation?
) {
    /**
     * Secondary constructor for messages that are neither flagged nor static; both flags are set
     * to false.
     */
    constructor(
        id: String,
        text: String,
        author: MessageSender,
        childConversation: ChildConversation?
    ) : this(
        id = id,
        text = text,
        author = author,
        isFlagged = false,
        isStaticMessage = false,
        childConversation = childConversation
    )
}
