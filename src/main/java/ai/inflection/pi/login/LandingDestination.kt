/*
 * Destination for the login landing screen. It logs the view and renders LoginLandingScreen with a
 * LoginLandingViewModel owned by the LOGIN graph's back-stack entry, the same instance
 * SignUpDestination looks up.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.landing.LoginLandingScreen
import ai.inflection.pi.login.landing.LoginLandingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class LandingDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    /**
     * getBackStackEntry throws IllegalArgumentException if no LOGIN route is on the back stack, so
     * this must be composed inside that graph. remember(it) repeats the lookup only when the entry
     * changes.
     */
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.LANDING.analyticsName())
        // Kept by the LOGIN graph's entry, so the landing and the sign-up screen share one view
        // model and one login-result subscription.
        val viewModel = hiltViewModel<LoginLandingViewModel>(remember(it) { navController.getBackStackEntry("LOGIN") })
        LoginLandingScreen(viewModel = viewModel, navController = navController)
    }
}
