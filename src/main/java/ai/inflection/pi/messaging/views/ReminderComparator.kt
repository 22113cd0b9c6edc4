/*
 * Sorts reminders so the largest updatedAt comes first; a null reminder or a null timestamp sorts
 * last.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse

class ReminderComparator : Comparator<ReminderSingleResponse?> {
    override fun compare(reminder: ReminderSingleResponse?, other: ReminderSingleResponse?): Int =
        compareValues(other?.reminder?.updatedAt, reminder?.reminder?.updatedAt)
}
