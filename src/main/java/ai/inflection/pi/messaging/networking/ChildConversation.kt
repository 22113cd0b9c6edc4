/*
 * Four required fields that Moshi reads and writes through a generated adapter.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildConversation(
    val sid: String,
    val title: String,
    val mode: String,
    val messageCount: Int,
)
