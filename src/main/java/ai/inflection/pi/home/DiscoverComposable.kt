/*
 * Renders the discover destination. It records a screen event for the discover route, then shows
 * the discover view with a Hilt-provided view model and the nav controller.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.discover.DiscoverView
import ai.inflection.pi.discover.DiscoverViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import screens.ScreenName

internal class DiscoverComposable(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        trackEvent(eventsAnalytics, ScreenName.DISCOVER.route)
        // hiltViewModel scopes the view model to the current back-stack entry by default.
        DiscoverView(
            hiltViewModel<DiscoverViewModel>(),
            navController,
        )
    }
}
