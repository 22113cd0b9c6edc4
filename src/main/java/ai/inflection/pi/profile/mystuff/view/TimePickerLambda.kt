/*
 * Formats a picked time as a zero-padded 12-hour string with AM or PM and then hides the picker;
 * for example, hour 0 and minute 0 give "12:00 AM", and hour 13 and minute 5 give "01:05 PM".
 */
package ai.inflection.pi.profile.mystuff.view

import android.widget.TimePicker
import androidx.compose.runtime.MutableState

class TimePickerLambda(
    private val selectedTime: MutableState<String>,
    private val showTimePicker: MutableState<Boolean>,
) : (TimePicker?, Int, Int) -> Unit {
    override fun invoke(view: TimePicker?, hour: Int, minute: Int) {
        selectedTime.value = String.format(
            "%02d:%02d %s",
            if (hour % 12 == 0) 12 else hour % 12,
            minute,
            if (hour < 12) "AM" else "PM"
        )
        showTimePicker.value = false
    }
}
