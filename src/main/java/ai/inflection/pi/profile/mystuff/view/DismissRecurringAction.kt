/*
 * Resets the recurring flag that ReminderMoreDeleteAction raises for monthly or weekly reminders.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class DismissRecurringAction(
    private val isRecurring: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isRecurring.value = false
    }
}
