/*
 * Flips the shared expanded flag on each call, so one handler both opens and closes the menu.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

internal class ToggleExpandedAction2(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        val expandedFlag: Boolean = expanded.value
        expanded.value = !expandedFlag
    }
}
