/*
 * Renders the onboarding destination. It records the onboarding screen event, gets the onboarding
 * view model from Hilt, and shows the pager view with that view model as its handler along with
 * the nav controller.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.onboarding.OnboardingViewModel
import ai.inflection.pi.onboarding.pagerView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import screens.ScreenName

internal class OnboardingComposable(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        trackEvent(eventsAnalytics, ScreenName.ONBOARDING.route)
        val viewModel: OnboardingViewModel = hiltViewModel()
        // sentryTag gives this node a tag name for Sentry's Compose instrumentation.
        pagerView(
            modifier = Modifier.sentryTag("<anonymous>"),
            handler = viewModel,
            navController = navController,
        )
    }
}
