/*
 * Supplies the nav-graph content for the resources screen: it reports the screen name through
 * trackEvent, then shows the screen for the entry's user identifier.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.resourcesForYou.ResourcesForYouScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import screens.ScreenName

/**
 * The safe call passes null when the entry has no arguments bundle or no such key.
 */
internal fun ResourcesForYouRouteContent(
    eventsAnalytics: EventsTracking,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    trackEvent(eventsAnalytics, ScreenName.RESOURCES_FOR_YOU.screenName)

    ResourcesForYouScreen(
        userIdentifier = backStackEntry.arguments?.getString("userIdentifier"),
    )
}
