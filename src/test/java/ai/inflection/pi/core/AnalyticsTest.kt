/*
 * Checks both analytics paths by dropping the stub server's events recorded before the launch, so
 * events from earlier tests in the same JVM are ignored. Plain events land one by one in the
 * server's event list. Batched events arrive only after PostHog.flush pushes them, which is why
 * that wait flushes on every poll. The offline test skips online(), which leaves Robolectric's
 * network without the internet capability.
 */
package ai.inflection.pi.core

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.startup
import com.posthog.PostHog
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's analytics events: AnalyticsPlausibleImpl's at the server's event endpoint, EventsTracking's
 * in the analytics library's batches.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : AppTest() {
    /**
     * Events recorded after the first from entries, where from is a size taken before the launch.
     */
    private fun newEvents(from: Int) = TestApp.server.events().drop(from)

    @Test
    fun firstOpenIsSentToTheServerWithTheAppsProperties() {
        TestApp.server.setUserState { }
        val before = TestApp.server.events().size
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { newEvents(before).any { it.get("name").asString == "app_installed" } }
        val event = newEvents(before).first { it.get("name").asString == "app_installed" }
        assertEquals("android-app.example", event.get("domain").asString)
        assertEquals("app://android-app.example/android/app_installed", event.get("url").asString)
        val props = event.get("props").asString
        // The props field is itself a JSON string, so version and build are matched as quoted
        // substrings.
        assertTrue(props, props.contains("\"version\":\"1.20.39\"") && props.contains("\"build\":\"96\""))
    }

    @Test
    fun introPagesAreTrackedInTheAnalyticsBatches() {
        TestApp.server.setUserState { }
        val before = TestApp.server.batchedEvents().size
        // Resets the start-up initializers and the analytics library, so this launch sends its own
        // splash and screen events.
        startup()
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        fun sent(event: String, key: String, value: String) = TestApp.server.batchedEvents().drop(before)
            .any { it.get("event").asString == event && it.getAsJsonObject("properties").get(key)?.asString == value }
        rule.waitUntil(20_000) {
            PostHog.flush()
            sent("performance_ui:screen_load", "screen_name", "ONBOARDING") && sent("onboarding_flow:welcome_view", "step_current", "1") &&
                sent("onboarding_flow:categories_view", "step_current", "2") && sent("app_launch:splash_view", "platform", "android")
        }
    }

    @Test
    fun noEventIsSentWhileOffline() {
        TestApp.server.setUserState { }
        val before = TestApp.server.events().size
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // A fixed second gives any queued send time to reach the server before the list is checked
        // to be empty.
        Thread.sleep(1_000)
        assertEquals(emptyList<Any>(), newEvents(before))
    }
}
