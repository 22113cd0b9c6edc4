/*
 * Flips the shared expanded state, which opens a closed dropdown or closes an open one.
 */
package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
