/*
 * Moshi model for one item of a bulk delete: its id, whether it succeeded, and an optional
 * reminder or error.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkDeleteResult(
    @Json(name = "id") val id: String?,
    @Json(name = "success") val success: Boolean?,
    @Json(name = "reminder") val reminder: Reminder? = null,
    @Json(name = "error") val error: String? = null
)
