package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.landing.LoginLandingViewModel
import ai.inflection.pi.login.landing.SignUpNavView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Sign-up destination, drawn without LoginScaffold.
 */
internal class SignUpDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.SIGN_UP.analyticsName())
        // Uses the same view model type as the landing destination, though each entry gets its own
        // instance.
        val viewModel = hiltViewModel<LoginLandingViewModel>()
        SignUpNavView(
            viewModel = viewModel,
            navController = navController,
        )
    }
}
