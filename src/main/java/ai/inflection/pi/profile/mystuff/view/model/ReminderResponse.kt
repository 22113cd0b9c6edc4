package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The list may be null.
 */
@JsonClass(generateAdapter = true)
data class ReminderResponse(
  @Json(name = "reminders") val reminders: List<Reminder>?
)
