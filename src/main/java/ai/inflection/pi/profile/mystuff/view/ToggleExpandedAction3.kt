/*
 * A callback that flips the shared expanded state, so two calls restore the starting value.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ToggleExpandedAction3(private val expanded: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expanded.value = expanded.value.not()
    }
}
