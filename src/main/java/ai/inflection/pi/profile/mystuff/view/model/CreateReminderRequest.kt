/*
 * Holds seven nullable String fields, each under a JSON key equal to its property name. The
 * @JsonClass(generateAdapter = true) annotation tells Moshi to use a dedicated adapter class
 * instead of reflection.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateReminderRequest(
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "priority") val priority: String?,
    @Json(name = "schedule") val schedule: String?,
    @Json(name = "scheduledAt") val scheduledAt: String?,
    @Json(name = "timezone") val timezone: String?,
    @Json(name = "title") val title: String?
)
