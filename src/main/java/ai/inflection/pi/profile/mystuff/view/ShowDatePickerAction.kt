/*
 * Callback that sets showDatePicker to true; repeated calls leave it true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ShowDatePickerAction(private val showDatePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = true
    }
}
