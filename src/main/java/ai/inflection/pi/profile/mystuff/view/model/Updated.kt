package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Define a data class that represents an updated item.
 *
 * @property id A unique identifier for the item.
 * @property userId The id of the user.
 * @property conversationId The id of the conversation, if any.
 * @property type The type of the item.
 * @property title The title of the item.
 * @property intent_status The status of the item.
 * @property createdAt The timestamp when the item was created.
 * @property updatedAt The timestamp when the item was updated.
 *
 */
@JsonClass(generateAdapter = true)
data class Updated(
    @Json(name = "id") val id: String?,
    @Json(name = "userId") val userId: Int?,
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "intent_status") val intent_status: String?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "updatedAt") val updatedAt: String?,
)
