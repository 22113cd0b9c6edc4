/*
 * Holds a conversation's sid string, read and written through Moshi.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conversation(
    val sid: String
)
