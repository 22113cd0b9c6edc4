/*
 * Moshi model for a bulk delete reply: success, failure and total counts, per-item results and a
 * message; only results is required.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkDeleteResponse(
    @Json(name = "success") val success: Int?,
    @Json(name = "failed") val failed: Int?,
    @Json(name = "total") val total: Int?,
    @Json(name = "results") val results: List<BulkDeleteResult>,
    @Json(name = "message") val message: String?
)
