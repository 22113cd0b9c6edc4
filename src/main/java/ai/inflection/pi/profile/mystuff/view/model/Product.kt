package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class to represent a product item
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "title") val title: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "Price") val Price: String?,
    @Json(name = "purchaseLink") val purchaseLink: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "offers") val offers: List<Offer>?,
    @Json(name = "itemId") val itemId: String?
)
