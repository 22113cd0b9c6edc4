/*
 * Menu item callback that stores its option in selectedOption and then closes the menu by clearing
 * expanded.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class SelectOptionAction(
    private val option: String,
    private val selectedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
        expanded.value = false
    }
}
