/*
 * Response model for a list of favorites: favorites is non-null, while count and userId may be
 * absent.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesResponse(
  @Json(name = "favorites")
  val favorites: List<FavoritesItem>,
  @Json(name = "count")
  val count: Int?,
  @Json(name = "userId")
  val userId: String?
)
