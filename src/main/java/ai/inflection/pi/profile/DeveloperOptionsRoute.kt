package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.developeroptions.OverrideFeatureFlagsNavView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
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

        // Called in the composable body, so it fires on every recomposition. The scope and back
        // stack entry are left unused.
        eventsAnalytics.trackScreen(ScreenName.DEVELOPER_OPTIONS.analyticsName())

        OverrideFeatureFlagsNavView(navController)
    }
}
