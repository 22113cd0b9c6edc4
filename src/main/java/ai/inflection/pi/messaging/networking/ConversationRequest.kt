/*
 * Holds one required parentSid string, serialized by a generated Moshi adapter.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationRequest(
    val parentSid: String,
)
