/*
 * Holds one required code string; JSON without it fails to parse.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOTPRequest(
    val code: String
)
