/*
 * A callback that closes the date picker by setting the shared showDatePicker state to false.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class CloseDatePickerAction(private val showDatePicker: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showDatePicker.value = false
    }
}
