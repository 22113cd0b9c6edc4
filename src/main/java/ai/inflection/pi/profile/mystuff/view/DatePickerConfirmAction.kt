/*
 * Confirms the date picker: it writes the picked day, as text from the given formatter, into the
 * shared selected-date state, then closes the dialog by clearing its visibility flag.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerConfirmAction(
    private val datePickerState: DatePickerState,
    private val formatter: SimpleDateFormat,
    private val selectedDate: MutableState<String>,
    private val showDatePicker: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        val selectedMillis: Long? = datePickerState.selectedDateMillis
        // With no day picked, the previous date text is kept, but the dialog still closes.
        if (selectedMillis != null) {
            selectedDate.value = formatter.format(Date(selectedMillis))
        }
        showDatePicker.value = false
    }
}
