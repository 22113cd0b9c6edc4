/*
 * Closes a dropdown by setting the shared expanded state to false.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class HideDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
