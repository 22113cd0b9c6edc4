/*
 * Confirm handler for a date picker: formats the picked day into the shared text state and then
 * closes the picker.
 */
package ai.inflection.pi.profile.mystuff.view

import java.text.SimpleDateFormat
import java.util.Date

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class DatePickerConfirmAction2(
    private val datePickerState: androidx.compose.material3.DatePickerState,
    private val formatter: SimpleDateFormat,
    private val selectedDate: androidx.compose.runtime.MutableState<String>,
    private val showDatePicker: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With no day selected, selectedDateMillis is null and the previous text stays.
        datePickerState.selectedDateMillis?.let {
            selectedDate.value = formatter.format(Date(it))
        }
        // Runs in every case, so confirming with no selection still dismisses the dialog.
        showDatePicker.value = false
    }
}
