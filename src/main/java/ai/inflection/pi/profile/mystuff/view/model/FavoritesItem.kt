/*
 * Holds one favorite as it appears in JSON; every property is nullable, so a missing or null key
 * leaves that property null instead of failing.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesItem(
  @Json(name = "id")
  val id: String?,
  @Json(name = "userId")
  val userId: String?,
  @Json(name = "conversationId")
  val conversationId: String?,
  @Json(name = "product")
  val product: Product?,
  @Json(name = "notes")
  val notes: String?,
  @Json(name = "tags")
  val tags: List<String>?,
  @Json(name = "createdAt")
  val createdAt: String?,
  @Json(name = "updatedAt")
  val updatedAt: String?
)
