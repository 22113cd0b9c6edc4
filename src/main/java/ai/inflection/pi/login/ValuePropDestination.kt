/*
 * Destination for the value-proposition step. It logs the screen, gets a ValuePropViewModel scoped
 * to this back-stack entry, and shows ValuePropView inside LoginScaffold along with the
 * NavController.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.valueprop.ValuePropView
import ai.inflection.pi.login.valueprop.ValuePropViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class ValuePropDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        // Called in the composable body, so the event repeats on every recomposition. The view
        // model, by contrast, survives recompositions because its owner is the back-stack entry.
        trackEvent(eventsAnalytics, ScreenName.VALUE_PROP.analyticsName())
        val viewModel = hiltViewModel<ValuePropViewModel>()

        LoginScaffold(
            headingText = "",
            viewModel = viewModel,
            navController = navController
        ) { modifier, vm, _ ->
            ValuePropView(
                navController = navController,
                modifier = modifier,
                viewModel = vm,
            )
        }
    }
}
