/*
 * Request payload with a required product and a nullable conversationId; notes and tags default to
 * null when omitted.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesRequest(
  @Json(name = "product")
  val product: Product,
  @Json(name = "conversationId")
  val conversationId: String?,
  @Json(name = "notes")
  val notes: String? = null,
  @Json(name = "tags")
  val tags: List<String>? = null
)
