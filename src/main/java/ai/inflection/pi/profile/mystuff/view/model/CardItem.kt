/*
 * Moshi model for a shopping card item; every field is nullable, the JSON price key is capitalized
 * as "Price", and favoriteId and isSelected are mutable, with defaults null and false.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardItem(
    @Json(name = "title") val title: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "Price") val price: String?,
    @Json(name = "purchaseLink") val purchaseLink: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "itemId") val itemId: String?,
    @Json(name = "favoriteId") var favoriteId: String?=null,
    @Json(name = "isSelected") var isSelected: Boolean? = false,


)
