/*
 * Shows the time picker by setting its shared visibility flag to true.
 */
package ai.inflection.pi.profile.mystuff.view

class ShowTimePickerAction2(
    private val showTimePicker: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showTimePicker.value = true
    }
}
