package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class to represent an offer inside a product
 */
@JsonClass(generateAdapter = true)
data class Offer(
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String?
)
