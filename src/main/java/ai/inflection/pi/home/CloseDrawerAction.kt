/*
 * Builds a callback that closes the drawer by launching its suspending close animation in the
 * given scope.
 */
package ai.inflection.pi.home

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CloseDrawerAction(
    drawerState: DrawerState,
    scope: CoroutineScope,
): () -> Unit = {
    scope.launch {
        drawerState.close()
    }
}
