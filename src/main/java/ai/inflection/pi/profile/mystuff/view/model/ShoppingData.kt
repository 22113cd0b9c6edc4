/*
 * Holds an optional title, qualifier string, offers list and card items list, each mapped to a
 * JSON key of the same name.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingData(
  @Json(name = "cardTitle")
  val cardTitle: String?,
  @Json(name = "qualifier_string")
  val qualifier_string: String?,
  @Json(name = "offers")
  val offers: List<Offer>?,
  @Json(name = "cardItems")
  val cardItems: List<CardItem>?
)
