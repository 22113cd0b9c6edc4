/*
 * Holds a required token and an optional flow that defaults to null.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialLoginRequest(
    val token: String,
    val flow: String? = null
)
