/*
 * Destination for entering a phone number. It logs the screen, gets a SetPhoneNumberViewModel tied
 * to this back-stack entry, and renders PhoneNumberScreen inside LoginScaffold, which hands back a
 * modifier and the view model.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.otp.PhoneNumberScreen
import ai.inflection.pi.login.otp.SetPhoneNumberViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class PhoneNumberDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.PHONE_NUMBER.analyticsName())
        val viewModel = hiltViewModel<SetPhoneNumberViewModel>()

        // Relies on LoginScaffold's default for showBackButton. The scaffold's modifier and view
        // model are forwarded unchanged, and the third lambda argument is ignored.
        LoginScaffold(
            headingText = "",
            viewModel = viewModel,
            navController = navController
        ) { modifier, vm, _ ->
            PhoneNumberScreen(
                viewModel = vm,
                navController = navController,
                modifier = modifier
            )
        }
    }
}
