package ai.inflection.pi.home

import ai.inflection.pi.messaging.MessageSyncer
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Performs the navigation requested by the messaging flow on the main dispatcher.
 */
class HomeRouter(val navController: NavController) : MessageSyncer {

    /**
     * NavController must be used on the main thread; switching here lets callers suspend from any
     * dispatcher.
     */
    override suspend fun routeToCallPi() = withContext(Dispatchers.Main) {
        navController.navigate("CALL_PI")
    }

    override suspend fun routeToLogin() = withContext(Dispatchers.Main) {
        navController.navigate("LOGIN")
    }

    override suspend fun routeToDiscover() = withContext(Dispatchers.Main) {
        navController.navigate("DISCOVER")
    }

    /**
     * Uses the main dispatcher too, like the other routes.
     */
    suspend fun routeBack() = withContext(Dispatchers.Main) {
        navController.m()
    }
}
