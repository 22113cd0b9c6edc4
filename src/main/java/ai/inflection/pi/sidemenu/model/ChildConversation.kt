/*
 * Summary of a child conversation, with all four fields required and non-null.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildConversation(
    val sid: String,
    val title: String,
    val mode: String,
    val messageCount: Int
)
