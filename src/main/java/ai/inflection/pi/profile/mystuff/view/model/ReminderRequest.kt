/*
 * Request body with five reminder fields, each bound by @Json to a key of the same name; any may
 * be null.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderRequest(
  @Json(name = "title") val title: String?,
  @Json(name = "status") val status: String?,
  @Json(name = "description") val description: String?,
  @Json(name = "schedule") val schedule: String?,
  @Json(name = "isChecked") val isChecked: Boolean?
)
