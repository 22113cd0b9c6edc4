/*
 * Holds a required list of strings under the JSON key "reminderIds".
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAllReminderReq(
    @Json(name = "reminderIds") val reminderIds: List<String>
)
