/*
 * Navigates the wrapped NavController on the main thread, using each ProfileAction's name as the
 * route string.
 */
package ai.inflection.pi.profile

import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileRouter(
    val navController: NavController,
) {
    suspend fun routeTo(route: ProfileAction) {
        withContext(Dispatchers.Main) {
            navController.navigate(route.name)
        }
    }
}
