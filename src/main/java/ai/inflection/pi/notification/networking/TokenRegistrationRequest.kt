/*
 * Holds a token and a platform, which defaults to "android", for Moshi JSON.
 */
package ai.inflection.pi.notification.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRegistrationRequest(
    val token: String,
    val platform: String = "android"
)
