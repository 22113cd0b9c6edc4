/*
 * Selects an option by storing it in selectedOption and then closing the menu by setting expanded
 * to false.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class SelectOptionAction2(
    private val option: String,
    private val selectedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
        expanded.value = false
    }

}
