/*
 * A callback that sets the shared isThreeDotHide state to true; calling it again changes nothing.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class HideThreeDotAction(private val isThreeDotHide: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        isThreeDotHide.value = true
    }
}
