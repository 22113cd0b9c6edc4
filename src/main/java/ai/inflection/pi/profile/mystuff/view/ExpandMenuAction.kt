/*
 * Callback that opens a menu by setting the shared expanded state to true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ExpandMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
