package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defines a data model for the response of the API call to update favorites.
 *
 * @property favorite The updated favorite object.
 * @property success Indicates whether the favorite update operation was successful or not.
 * @property message An optional message related to the update operation, such as success or error messages.
 */
@JsonClass(generateAdapter = true)
data class UpdatedFavoriteResponse(
    @Json(name = "favorite")
    val favorite: FavoritesItem,
    @Json(name = "success")
    val success: Boolean?,
    @Json(name = "message")
    val message: String?
)
