/*
 * Request body carrying only the optional isChecked flag of a reminder.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderRequestForCheckedBox(
  @Json(name = "isChecked") val isChecked: Boolean?
)
