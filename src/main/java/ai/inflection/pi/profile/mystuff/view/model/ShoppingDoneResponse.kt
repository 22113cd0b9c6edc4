/*
 * Holds the optional success flag, Summary and Results of a response, each left null when absent
 * from the JSON.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingDoneResponse(
    @Json(name = "success")
    val success: Boolean?,
    @Json(name = "summary")
    val summary: Summary?,
    @Json(name = "results")
    val results: Results?
)
