/*
 * Turns a 24-hour time into a zero-padded 12-hour label in selectedTime, then hides the picker and
 * shows the selected time. The picker view is not used.
 */
package ai.inflection.pi.profile.mystuff.view

import android.widget.TimePicker
import androidx.compose.runtime.MutableState

class TimePickedHandler(
    private val selectedTime: MutableState<String>,
    private val showTimePicker: MutableState<Boolean>,
    private val showSelectedTime: MutableState<Boolean>,
) : (TimePicker?, Int, Int) -> Unit {

    override fun invoke(picker: TimePicker?, hour: Int, minute: Int) {
        val am_pm = if (hour < 12) "AM" else "PM"
        // Hours 0 and 12 both map to 12, so 0:05 gives "12:05 AM" and 13:30 gives "01:30 PM".
        val hour_12 = if (hour % 12 == 0) 12 else hour % 12
        selectedTime.value = String.format("%02d:%02d %s", hour_12, minute, am_pm)
        showTimePicker.value = false
        showSelectedTime.value = true
    }

}
