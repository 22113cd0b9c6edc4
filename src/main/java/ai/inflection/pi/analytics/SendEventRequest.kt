/*
 * Request body for the event endpoint; props holds serialized JSON, or null.
 */
package ai.inflection.pi.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendEventRequest(
    val name: String,
    val domain: String,
    val url: String,
    val props: String?,
)
