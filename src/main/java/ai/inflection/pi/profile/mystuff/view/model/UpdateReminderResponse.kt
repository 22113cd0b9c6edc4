/*
 * Holds an optional Reminder and an optional message, read from the reminder and message keys.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateReminderResponse(
    @Json(name = "reminder") val reminder: Reminder?,
    @Json(name = "message") val message: String?
)
