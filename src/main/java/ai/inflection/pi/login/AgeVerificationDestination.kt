/*
 * Composable navigation destination for the age-verification step. Each time it composes, it logs
 * the screen to analytics and gets an AgeVerificationViewModel scoped to the current back-stack
 * entry. It then renders AgeVerificationScreen inside LoginScaffold with the back button turned
 * on.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.ageverification.AgeVerificationScreen
import ai.inflection.pi.login.ageverification.AgeVerificationViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class AgeVerificationDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        // Runs in the composable body, so the event is sent again on every recomposition of
        // invoke, not just on first entry.
        trackEvent(eventsAnalytics, ScreenName.AGE_VERIFICATION.analyticsName())
        val viewModel = hiltViewModel<AgeVerificationViewModel>()

        // The back button is shown, as on the value-prop, phone-number and OTP destinations.
        LoginScaffold(
            headingText = "",
            viewModel = viewModel,
            showBackButton = true,
            navController = navController
        ) { modifier, vm, _ ->
            AgeVerificationScreen(
                viewModel = vm,
                navController = navController,
                modifier = modifier,
            )
        }
    }
}
