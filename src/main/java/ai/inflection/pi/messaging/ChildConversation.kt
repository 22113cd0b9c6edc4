/*
 * Moshi-generated JSON model of a child conversation's id, title, mode and message count.
 */
package ai.inflection.pi.messaging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildConversation(val sid: String, val title: String, val mode: String, val messageCount: Int)
