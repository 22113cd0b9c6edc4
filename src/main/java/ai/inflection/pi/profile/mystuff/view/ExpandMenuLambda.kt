/*
 * Each invocation writes true into the shared expanded state, so calling it repeatedly leaves the
 * state at true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ExpandMenuLambda(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
