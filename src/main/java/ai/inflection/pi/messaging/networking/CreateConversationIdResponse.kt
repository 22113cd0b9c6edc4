/*
 * Describes a created conversation in which every field is nullable; all but latestMessage default
 * to null in the constructor.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateConversationIdResponse(
    @Json(name = "sid")
    val sid: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "latestMessage")
    val latestMessage: LatestMessage?,
    @Json(name = "suggestedReplies")
    val suggestedReplies: String? = null,
    @Json(name = "mode")
    val mode: String? = null,
    @Json(name = "imageUrl")
    val imageUrl: String? = null,
)
