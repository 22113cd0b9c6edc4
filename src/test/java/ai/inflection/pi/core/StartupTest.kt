/*
 * Covers the androidx.startup initializers in two ways. The first test runs a full launch after
 * startup() and checks what the initializers left on the stub server. It compares the server's
 * users with a list taken before launch, so exactly one new user must appear, and it must carry
 * the id the app's provider resolved. The second test checks SentryEventFilter's verdicts directly
 * on built events.
 */
package ai.inflection.pi.core

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.startup
import com.posthog.PostHog
import ai.inflection.pi.initializer.SentryEventFilter
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertFalse
import retrofit2.HttpException
import retrofit2.Response
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start-up initializers (androidx.startup, registered in the manifest) at the app's start. */
@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {
    @Test
    fun stableUserIdIsFetchedOnceAndTheSdksStartBeforeTheApp() {
        TestApp.server.setUserState { }
        val usersBefore = TestApp.server.users().map { it.id }
        startup()
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // the id is the server's user for this install, and the chat started as that same user
        val id = component().userIdProvider().events.getCompleted()
        assertEquals(listOf(id), TestApp.server.users().map { it.id } - usersBefore.toSet())
        // the attribution stand-in answered, and its fallback reached the analytics server as that user
        rule.waitUntil(20_000) {
            // Batched events reach the server only on flush, so every poll flushes first.
            PostHog.flush()
            TestApp.server.batchedEvents().any { it.get("event").asString == "attribution:failure" && it.get("distinct_id").asString == id }
        }
    }

    @Test
    fun sentryDropsDebugEventsNetworkFailuresAndClientErrorsOnly() {
        val filter = SentryEventFilter()
        // A non-null result from execute means the event is kept; null means it is dropped.
        fun kept(t: Throwable?, level: SentryLevel = SentryLevel.ERROR) =
            filter.execute(SentryEvent(t).apply { this.level = level }, Hint()) != null
        fun http(code: Int) = HttpException(Response.error<Unit>(code, "".toResponseBody()))
        assertFalse(kept(null, SentryLevel.DEBUG))
        assertFalse(kept(UnknownHostException()) || kept(SocketTimeoutException()) || kept(CancellationException()))
        assertFalse(kept(http(404)))
        // Server errors, other exceptions and error-level events with no throwable all pass,
        // unlike the 404 above.
        assertTrue(kept(http(500)) && kept(IllegalStateException()) && kept(null))
    }
}
