/*
 * Callback that flips isThreeDotHide on each call, whereas HideThreeDotMenuAction only ever sets
 * it to false.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ToggleThreeDotMenuAction(private val isThreeDotHide: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isThreeDotHide.value = !isThreeDotHide.value
    }
}
