/*
 * Response wrapper holding one required, non-null reminder under the key reminder.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderSingleResponse(
  val reminder: Reminder
)
