/*
 * Destination for sign-up. It logs the view and renders SignUpNavView with the
 * LoginLandingViewModel owned by the LOGIN graph entry, so state set on the landing screen is seen
 * here and the other way round.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.landing.LoginLandingViewModel
import ai.inflection.pi.login.landing.SignUpNavView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class SignUpDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.SIGN_UP.analyticsName())
        // The landing destination's view model, kept by the LOGIN graph's entry.
        val viewModel = hiltViewModel<LoginLandingViewModel>(remember(it) { navController.getBackStackEntry("LOGIN") })
        // The lookup above throws if LOGIN is not on the back stack, so this destination works
        // only as part of that graph.
        SignUpNavView(
            viewModel = viewModel,
            navController = navController,
        )
    }
}
