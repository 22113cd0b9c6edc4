/*
 * Adapts a Kotlin function to TimePickerDialog.OnTimeSetListener, forwarding the view, hour and
 * minute from each onTimeSet unchanged to the stored callback.
 */
package ai.inflection.pi.profile.mystuff.view

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimeSetCallback: TimePickerDialog.OnTimeSetListener {

    private val callback: (TimePicker?, Int, Int) -> Unit

    constructor(callback: (TimePicker?, Int, Int) -> Unit) : super() {
        this.callback = callback
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        callback(view, hour, minute)
    }

}
