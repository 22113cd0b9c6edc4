/*
 * Callback that sets isThreeDotHide to false on every call, whatever its current value.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class HideThreeDotMenuAction(private val isThreeDotHide: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isThreeDotHide.value = false
    }
}
