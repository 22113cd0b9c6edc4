/*
 * Page of shopping lists returned with a count and a userId, with every field optional.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingResponse(
    @Json(name = "shoppingLists") val shoppingLists: List<ShoppingList>?,
    @Json(name = "count") val count: Int?,
    @Json(name = "userId") val userId: String?
)
