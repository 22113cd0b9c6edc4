/*
 * Pairs a required success flag with a message, both read from JSON keys of the same names.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteDeletedResponse
  constructor(@Json(name = "success") val success: Boolean, @Json(name = "message") val message: String)
