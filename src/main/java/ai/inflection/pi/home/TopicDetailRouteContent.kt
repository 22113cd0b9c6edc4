/*
 * Supplies the nav-graph content for the topic detail screen, reporting its screen name through
 * trackEvent before showing the view.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.discover.detail.TopicDetailView
import ai.inflection.pi.discover.detail.TopicDetailViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.ScreenName

/**
 * hiltViewModel scopes the view model to this back stack entry, so it survives recomposition and
 * is cleared once the entry is popped.
 */
internal fun TopicDetailRouteContent(
    eventsAnalytics: EventsTracking,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    trackEvent(eventsAnalytics, ScreenName.TOPIC_DETAIL.screenName)

    TopicDetailView(
        viewModel = hiltViewModel<TopicDetailViewModel>(),
        navController = navController,
    )
}
