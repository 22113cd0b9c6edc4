package ai.inflection.pi.core

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.initializer.PiStableUserIdInitializer
import ai.inflection.pi.initializer.PostHogInitializer
import ai.inflection.pi.initializer.AppsFlyerInitializer
import ai.inflection.pi.initializer.SentryInitializer
import ai.inflection.pi.online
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
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start-up initializers (androidx.startup, registered in the manifest) at the app's start. */
@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {
    companion object {
        /** AppInitializer is one per process: a fresh one, so that this test's app runs the initializers itself. */
        @BeforeClass
        @JvmStatic
        fun freshStartup() {
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun stableUserIdIsFetchedOnceAndTheSdksStartBeforeTheApp() {
        TestApp.server.setUserState { }
        val usersBefore = TestApp.server.users().map { it.id }
        // Android runs the manifest's initializers (InitializationProvider) before the app starts; Robolectric
        // creates no providers, so they are run here as the provider would, leaving the libraries' own ones out
        val startup = AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
        startup.initializeComponent(PiStableUserIdInitializer::class.java)
        startup.initializeComponent(PostHogInitializer::class.java)
        startup.initializeComponent(AppsFlyerInitializer::class.java)
        startup.initializeComponent(SentryInitializer::class.java)
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // the id is the server's user for this install, and the chat started as that same user
        val id = component().userIdProvider().events.getCompleted()
        assertEquals(listOf(id), TestApp.server.users().map { it.id } - usersBefore.toSet())
    }

    @Test
    fun sentryDropsDebugEventsNetworkFailuresAndClientErrorsOnly() {
        val filter = SentryEventFilter()
        fun kept(t: Throwable?, level: SentryLevel = SentryLevel.ERROR) =
            filter.execute(SentryEvent(t).apply { this.level = level }, Hint()) != null
        fun http(code: Int) = HttpException(Response.error<Unit>(code, "".toResponseBody()))
        assertFalse(kept(null, SentryLevel.DEBUG))
        assertFalse(kept(UnknownHostException()) || kept(SocketTimeoutException()) || kept(CancellationException()))
        assertFalse(kept(http(404)))
        assertTrue(kept(http(500)) && kept(IllegalStateException()) && kept(null))
    }
}
