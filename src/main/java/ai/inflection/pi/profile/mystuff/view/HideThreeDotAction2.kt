/*
 * Clears the shared three-dot flag, setting it back to false.
 */
package ai.inflection.pi.profile.mystuff.view

class HideThreeDotAction2(
    private val isThreeDotHide: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isThreeDotHide.value = false
    }
}
