/*
 * Destination for the one-time-code step. It logs the screen, gets a SetOTPViewModel scoped to
 * this back-stack entry, and passes it through LoginScaffold into SetOTPView together with the
 * NavController.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.otp.SetOTPView
import ai.inflection.pi.login.otp.SetOTPViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class OtpDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.OTP.analyticsName())
        val viewModel = hiltViewModel<SetOTPViewModel>()

        // showBackButton is not passed, so LoginScaffold's default applies. The content lambda
        // receives the scaffold's modifier and view model, and its third argument is unused.
        LoginScaffold(
            headingText = "",
            viewModel = viewModel,
            navController = navController
        ) {
            modifier,
            vm, _ ->
            SetOTPView(
                viewModel = vm,
                navController = navController,
                modifier = modifier
            )
        }
    }
}
