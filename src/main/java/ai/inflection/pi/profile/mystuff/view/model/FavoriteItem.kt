/*
 * Describes an item whose imageUrl and thumbnailUrl lists must be present and non-null in JSON,
 * while title, price, purchaseLink, description and quantity may be null.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteItem
  constructor(
    @Json(name = "title") val title: String?,
    @Json(name = "imageUrl") val imageUrl: List<String>,
    @Json(name = "thumbnailUrl") val thumbnailUrl: List<String>,
    @Json(name = "price") val price: String?,
    @Json(name = "purchaseLink") val purchaseLink: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "quantity") val quantity: Int?,

  )
