/*
 * Builds a callback that opens the drawer; each call launches a coroutine because open() suspends
 * during its animation.
 */
package ai.inflection.pi.home

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun OpenDrawerAction(
    drawerState: DrawerState,
    scope: CoroutineScope,
): () -> Unit = {
    scope.launch {
        drawerState.open()
    }
}
