/*
 * Hands each event from a flow to a suspend handler, but only while the lifecycle owner is at
 * least STARTED. Collection stops below that state and restarts on return, and a new flow or owner
 * restarts it too.
 */
package ai.inflection.pi.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Composable
fun <T> UiEventHandler(
    eventFlow: Flow<T>,
    onEvent: suspend (T) -> Unit) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(eventFlow, lifeCycleOwner) {
        lifeCycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate runs the handler on the main thread, skipping a redispatch when
            // already there.
            withContext(Dispatchers.Main.immediate) {
                eventFlow.collect { event ->
                    onEvent.invoke(event)
                }
            }
        }
    }
}
