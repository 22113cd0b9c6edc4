package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both the list and each entry in it may be null.
 */
@JsonClass(generateAdapter = true)
data class ReminderResponse(
  @Json(name = "reminders") val reminders: List<Reminder?>?
)
