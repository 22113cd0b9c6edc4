/*
 * Shows the My Stuff destination: it logs screen analytics via trackEvent under the MY_STUFF
 * screen name, then draws MyStuffNavView with the controller.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.profile.mystuff.view.MyStuffNavView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import menu.ProfileMenuItem

/**
 * My Stuff 화면 목적지. 진입 시 화면 이벤트를 기록한다.
 */
class MyStuffRoute(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        it: NavBackStackEntry
    ) {
        // trackEvent's effect is keyed on Unit, so recomposition does not log again.
        trackEvent(eventsAnalytics, ProfileMenuItem.MY_STUFF.screenName)
        MyStuffNavView(navController = navController)
    }

}
