/*
 * Pairs a list id with its Updated value, both nullable, for Moshi mapping.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuccessfulItem(
    @Json(name = "listId") val listId: String?,
    @Json(name = "updated") val updated: Updated?
)
