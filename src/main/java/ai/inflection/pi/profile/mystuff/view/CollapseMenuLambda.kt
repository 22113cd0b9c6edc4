/*
 * Each invocation writes false into the shared expanded state, so calling it repeatedly leaves the
 * state at false.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class CollapseMenuLambda(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
