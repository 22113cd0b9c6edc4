/*
 * Opens a dropdown by setting the shared expanded state to true when invoked.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ShowDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }

}
