/*
 * Wraps an optional list of UpdateItem values under the JSON key updates.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingDoneRequest(
    @Json(name = "updates")
    val updates: List<UpdateItem>?
)
