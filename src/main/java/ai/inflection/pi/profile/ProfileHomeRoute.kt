/*
 * Serves the profile home destination: it logs a PROFILE_HOME screen view once per back stack
 * entry. It then builds a ProfileViewModel through Hilt from the current ViewModelStoreOwner and
 * renders ProfileNavView with it and the NavHostController.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTracking
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import screens.ScreenName

internal class ProfileHomeRoute(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavHostController
) {
    @Composable
    operator fun
            invoke(
        animatedContentScope:         AnimatedContentScope,
        backStackEntry:           NavBackStackEntry
    ) {

        // Keyed on the back stack entry, so it fires once per navigation rather than on every
        // recomposition.
        LaunchedEffect(backStackEntry) {
            eventsAnalytics.trackScreen(ScreenName.PROFILE_HOME.analyticsName())
        }

        // The view model is stored in this owner, so recompositions under the same owner get the
        // same instance; a missing owner fails the check below with an IllegalStateException.
        val currentViewModelStoreOwner = LocalViewModelStoreOwner.current
        check(currentViewModelStoreOwner != null) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        ProfileNavView(
            hiltViewModel<ProfileViewModel>(currentViewModelStoreOwner),
            navController
        )
    }
}
