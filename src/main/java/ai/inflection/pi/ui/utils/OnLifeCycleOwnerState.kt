/*
 * Runs a block each time the current lifecycle owner enters the given state, while this composable
 * stays in composition.
 */
package ai.inflection.pi.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Composable
fun OnLifeCycleOwnerState(
    state: Lifecycle.State,
    block: () -> Unit
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner restarts the effect.
    LaunchedEffect(lifeCycleOwner) {
        lifeCycleOwner.lifecycle.repeatOnLifecycle(state) {
            block.invoke()
        }
    }
}
