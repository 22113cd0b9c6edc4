/*
 * Preview of a conversation's newest message, held in ConversationItem.latestMessage, with an
 * optional nested ChildConversation.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestMessage(
    val sid: String,
    val text: String,
    val direction: String,
    val isFlagged: Boolean,
    var sentAt: String,
    val sharingRestricted: Boolean,
    val mode: String,
    val childConversation: ChildConversation?
)
