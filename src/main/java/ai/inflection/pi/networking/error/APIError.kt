/*
 * Error payload with a Moshi-generated JSON adapter; all four fields are nullable, and the
 * reference fields default to null.
 */
package ai.inflection.pi.networking.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APIError(
    val error: String?,
    val code: String?,
    val referenceUrl: String? = null,
    val referenceLabel: String? = null
)
