/*
 * Holds four optional counts from a JSON object; each one stays null when its key is absent.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary(
    @Json(name = "total") val total: Int?,
    @Json(name = "successful") val successful: Int?,
    @Json(name = "failed") val failed: Int?,
    @Json(name = "notFound") val notFound: Int?,
)
