/*
 * Callback that flips expanded on each call, so two calls restore the original value.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
