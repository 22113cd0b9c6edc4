package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.landing.LoginLandingScreen
import ai.inflection.pi.login.landing.LoginLandingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Landing destination; the screen gets the NavController so it can route on its own.
 */
internal class LandingDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.LANDING.analyticsName())
        val viewModel = hiltViewModel<LoginLandingViewModel>()
        // Rendered directly, with no LoginScaffold or heading.
        LoginLandingScreen(viewModel = viewModel, navController = navController)
    }
}
