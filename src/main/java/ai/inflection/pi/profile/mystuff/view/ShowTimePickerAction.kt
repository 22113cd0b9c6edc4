/*
 * Click handler that opens the time picker by setting its shared visibility flag to true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ShowTimePickerAction(private val showTimePicker: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showTimePicker.value = true
    }
}
