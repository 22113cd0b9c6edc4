/*
 * Closes a dropdown by setting the shared expanded state to false.
 */
package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.runtime.MutableState

class CollapseDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
