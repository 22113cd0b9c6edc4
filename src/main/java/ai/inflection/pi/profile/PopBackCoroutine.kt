package ai.inflection.pi.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * NavController calls must run on the main thread. The result of popBackStack() is returned
 * unchanged.
 */
suspend fun ProfileRouter.popBack(): Boolean {
    return withContext(Dispatchers.Main) {
        navController.popBackStack()
    }
}
