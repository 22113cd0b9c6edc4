package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.developeroptions.OverrideFeatureFlagsNavView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.ScreenName

internal class DeveloperOptionsRoute(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavHostController
) {
    @Composable
    operator fun
            invoke(
        animatedContentScope:         AnimatedContentScope,
        backStackEntry:           NavBackStackEntry
    ) {

        // Keyed on the back stack entry, so it fires once per navigation rather than on every
        // recomposition. The scope is left unused.
        LaunchedEffect(backStackEntry) {
            eventsAnalytics.trackScreen(ScreenName.DEVELOPER_OPTIONS.analyticsName())
        }

        OverrideFeatureFlagsNavView(navController)
    }
}
