/*
 * Holds the three required string fields read from a JSON object: region, token and provider.
 */
package ai.inflection.pi.speech.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceTokenResponse(
    val region: String,
    val token: String,
    val provider: String,
)
