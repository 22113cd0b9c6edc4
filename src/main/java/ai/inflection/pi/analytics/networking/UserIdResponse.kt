/*
 * Moshi-mapped response body carrying an optional user identifier, null when the key is absent.
 */
package ai.inflection.pi.analytics.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdResponse(
    val userId: String? = null
)
