/*
 * Holds one reminder, with every field nullable. status and isChecked are var, so a Reminder can
 * be changed in place, while withStatusAndChecked instead returns a new instance with only those
 * two fields replaced.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class to represent a reminder item
 */
@JsonClass(generateAdapter = true)
data class Reminder(
    @Json(name = "id") val id: String?,
    @Json(name = "userId") val userId: String?,
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "scheduledAt") val scheduledAt: String?,
    @Json(name = "timezone") val timezone: String?,
    @Json(name = "schedule") val schedule: String?,
    @Json(name = "status") var status: String?,
    @Json(name = "priority") val priority: String?,
    @Json(name = "createdAt") val createdAt: Long?,
    @Json(name = "updatedAt") val updatedAt: Long?,
    @Json(name = "isChecked") var isChecked: Boolean?
) {
    companion object {
        /**
         * Helper function to create updated reminder with new status and checked state
         */
        @JvmStatic
        fun withStatusAndChecked(reminder: Reminder, newStatus: String?, newIsChecked: Boolean?): Reminder {
            // copy already keeps unnamed fields, so listing them has the same effect. updatedAt is
            // carried over, not refreshed. Example: a reminder with status "old" and isChecked
            // false, passed "new" and true, yields a reminder equal in all other fields, and the
            // original object is left untouched.
            return reminder.copy(
                id = reminder.id,
                userId = reminder.userId,
                conversationId = reminder.conversationId,
                title = reminder.title,
                description = reminder.description,
                scheduledAt = reminder.scheduledAt,
                timezone = reminder.timezone,
                schedule = reminder.schedule,
                status = newStatus,
                priority = reminder.priority,
                createdAt = reminder.createdAt,
                updatedAt = reminder.updatedAt,
                isChecked = newIsChecked
            )
        }
    }
}
