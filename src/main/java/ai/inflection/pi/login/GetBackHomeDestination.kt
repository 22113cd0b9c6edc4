/*
 * Destination for the get-back-home screen, shown without a back button. It renders
 * GetBackToHomeView in LoginScaffold and registers an always-enabled BackHandler, so the system
 * back press cannot pop this entry.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.getbackhome.GetBackToHomeView
import ai.inflection.pi.login.getbackhome.GetBackToHomeViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class GetBackHomeDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        val viewModel = hiltViewModel<GetBackToHomeViewModel>()

        // Analytics is logged inside the content lambda rather than before it. The event fires
        // only when LoginScaffold composes that content, and again on each recomposition of the
        // lambda.
        LoginScaffold(
            headingText = "",
            viewModel = viewModel,
            showBackButton = false,
            navController = navController
        ) { modifier, vm, _ ->
            trackEvent(eventsAnalytics, ScreenName.GET_BACK_HOME.analyticsName())
            GetBackToHomeView(viewModel = vm, modifier = modifier)
        }

        // Back presses are consumed and ignored on this screen
        BackHandler(true) {
        }
    }
}
