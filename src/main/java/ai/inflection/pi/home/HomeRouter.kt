package ai.inflection.pi.home

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Performs the navigation requested by the messaging and voice-call flows on the main dispatcher.
 */
class HomeRouter(val navController: NavController) {

    /**
     * NavController must be used on the main thread; switching here lets callers suspend from any
     * dispatcher.
     */
    suspend fun routeToCallPi() = withContext(Dispatchers.Main) {
        navController.navigate("CALL_PI")
    }

    suspend fun routeToLogin() = withContext(Dispatchers.Main) {
        navController.navigate("LOGIN")
    }

    suspend fun routeToDiscover() = withContext(Dispatchers.Main) {
        navController.navigate("DISCOVER")
    }

    /**
     * Uses the main dispatcher too, like the other routes.
     */
    suspend fun routeBack() = withContext(Dispatchers.Main) {
        navController.popBackStack()
    }
}

/** The block that takes the router back one screen. */
fun RouteBackEffect(router: HomeRouter): suspend CoroutineScope.() -> Unit = { router.routeBack() }
