/*
 * Adapter that turns a Kotlin function into a TimePickerDialog listener, forwarding picker, hour
 * and minute unchanged.
 */
package ai.inflection.pi.profile.mystuff.view

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimeSetListenerWrapper(private val callback: (TimePicker?, Int, Int) -> Unit) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: android.widget.TimePicker?, hour: Int, minute: Int) {
        callback(timePicker, hour, minute)
    }
}
