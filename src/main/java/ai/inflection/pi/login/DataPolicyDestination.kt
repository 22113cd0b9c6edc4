/*
 * Navigation destination that records the data-policy screen view and shows DataAccessPolicyScreen
 * directly, without LoginScaffold, backed by an AccountViewModel.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTracking
import screens.ScreenName
import ai.inflection.pi.login.landing.DataAccessPolicyScreen
import ai.inflection.pi.profile.account.AccountViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class DataPolicyDestination(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(crrView: AnimatedVisibilityScope,
                        it: NavBackStackEntry) {
        trackEvent(eventsAnalytics, ScreenName.DATA_POLICY.analyticsName())
        // With no owner argument, hiltViewModel scopes this AccountViewModel to this destination's
        // back-stack entry, so it is a separate instance from one held by any other owner.
        val viewModel = hiltViewModel<AccountViewModel>()

        DataAccessPolicyScreen(viewModel = viewModel, navController = navController)
    }
}
