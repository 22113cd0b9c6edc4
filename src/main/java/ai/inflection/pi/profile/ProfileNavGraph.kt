/*
 * Records analytics when a profile screen enters composition: a screen-load event, then a
 * menu-click event, both tagged with the given screen name.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * 화면 진입 시 화면 로드 이벤트와 메뉴 클릭 이벤트를 한 번 기록한다.
 */
@Composable
fun trackEvent(
    eventsAnalytics: EventsTracking,
    screenName: String
) {
    // Keying on Unit means recomposition never repeats these calls; only leaving and re-entering
    // composition does.
    LaunchedEffect(Unit) {
        eventsAnalytics.track(
            EventsTrack(
                "performance_ui:screen_load",
                mapOf("screen_name" to screenName, "platform_type" to "android")
            )
        )

        eventsAnalytics.track(
            EventsTrack(
                "profile_menu:menu_item_click",
                mapOf("menu_item" to screenName)
            )
        )
    }
}
