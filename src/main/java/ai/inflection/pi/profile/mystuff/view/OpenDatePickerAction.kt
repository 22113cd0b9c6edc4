/*
 * A callback that opens the date picker by setting the shared showDatePicker state to true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class OpenDatePickerAction(private val showDatePicker: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showDatePicker.value = true
    }
}
