/*
 * Wrapper object whose single shoppingList field must be present and non-null.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingListResponse(
    @Json(name = "shoppingList") val shoppingList: ShoppingList
)
