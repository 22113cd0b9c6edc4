/*
 * Support request payload whose attachments default to null and platform to "ANDROID" when
 * omitted.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportRequest(
    val summary: String,
    val details: String,
    val attachments: List<String>? = null,
    val email: String,
    val platform: String = "ANDROID",
)
