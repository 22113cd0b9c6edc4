/*
 * Pops the back stack on the main thread through the PROFILE_HOME entry inclusive, returning
 * popBackStack's result.
 */
package ai.inflection.pi.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileRouter.popToRoot(): Boolean {
    return withContext(Dispatchers.Main) {
        navController.popBackStack("PROFILE_HOME", true)
    }
}
