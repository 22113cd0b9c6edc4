/*
 * Conversation entry with required sid, mode and isRoot; the title, latest message, replies,
 * parent sid and image may be null.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationItem(
    val sid: String,
    val title: String?,
    val latestMessage: LatestMessage?,
    val suggestedReplies: List<String>?,
    val mode: String,
    val isRoot: Boolean,
    val parentSid: String?,
    val imageUrl: String?
)
