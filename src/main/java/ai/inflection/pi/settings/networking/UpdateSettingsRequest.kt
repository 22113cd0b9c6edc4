/*
 * Request body carrying one required preferredVoice string, mapped to JSON by Moshi.
 */
package ai.inflection.pi.settings.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSettingsRequest(val preferredVoice: String)
