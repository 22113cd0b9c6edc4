package ai.inflection.pi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ApplicationProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeTestRule
import stubs.server.StubServer
import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.posthog.PostHog
import org.robolectric.Robolectric
import java.time.Duration

/** One stand-in server for the tests of this JVM; the app's base URL setting points at it. */
object TestApp {
    val server: StubServer = StubServer.start(0).also {
        System.setProperty("pi.server.url", "http://localhost:${it.port()}/")
    }
}

/**
 * Base of the tests that start the app: the server runs before the app (and its base URL) is made;
 * a test launches the app into [scenario], which is closed after it.
 */
abstract class AppTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    protected var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeApp() {
        scenario?.close()
    }

    /** A view model of a screen on the app's back stack (kept in the activity's navigation store). */
    fun <T> navViewModel(type: Class<T>): T {
        var found: T? = null
        scenario!!.onActivity { activity ->
            val store = activity.viewModelStore
            val nav = store.keys().map { store[it] }.first { it!!.javaClass.simpleName == "NavControllerViewModel" }!!
            val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<*, *>
            found = stores.values.flatMap { s -> (s as ViewModelStore).let { v -> v.keys().map { v[it] } } }
                .filterIsInstance(type).first()
        }
        return found!!
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }
}

/** The app's component (its DI graph), as PiApplication made it. */
fun component(): AppComponentImpl =
    ApplicationProvider.getApplicationContext<PiApplication>().componentManager.generatedComponent() as AppComponentImpl

/**
 * A signed-in, onboarded user on this fresh install: phone login against the server through the
 * app's own HTTP client (so the app keeps that session), then the flags the app keeps after a login.
 */
fun signedIn(phone: String = "+15551230000", name: String = "Ada") {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val client = component().okHttpClient.get()
    fun post(path: String, json: String) = client.newCall(
        Request.Builder().url("http://localhost:${TestApp.server.port()}/$path")
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { check(it.isSuccessful) { "$path: ${it.code}" } }
    post("api/user", """{"phoneNumber":"$phone","firstName":"$name"}""")
    post("api/auth/phone/verify", """{"code":"${TestApp.server.lastCodeFor(phone)}"}""")
    context.getSharedPreferences("authentication", 0).edit().putBoolean("logged_in", true).commit()
    onboarded()
}

/** The intro was seen on this install: the flag the app keeps when it ends. */
fun onboarded() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("pi_preferences", 0)
    .edit().putBoolean("onboarding_finished", true).commit()

/**
 * The manifest's start-up work, as Android does it before the activity starts: it creates the
 * InitializationProvider, which runs the initializers (Robolectric creates no provider of the manifest).
 * A fresh process: AppInitializer and the analytics library keep nothing from an earlier app of this JVM.
 */
fun startup() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    PostHog.close()
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The device is online, as Android reports it (Robolectric's network has no capabilities by default). */
fun online() {
    val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Waits until a node with this text (a part of it) is on the screen. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

/** Waits for the text, scrolls to its first node where it can, and taps it. */
fun ComposeTestRule.clickText(text: String) {
    waitForText(text)
    val node = onAllNodesWithText(text).onFirst()
    runCatching { node.performScrollTo() }
    node.performClick()
}

/** Taps the chat's Discover control once the chat's flags show it. */
fun ComposeTestRule.tapDiscover() {
    waitUntil(20_000) { onAllNodes(hasContentDescription("Discover")).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithContentDescription("Discover").performClick()
}

/** Ticks the age verification's terms box. */
fun ComposeTestRule.agreeToTerms() {
    waitForText("I agree to the Terms of Service and Privacy Policy")
    onNode(isToggleable()).performClick()
}

/** Runs what waits on the main looper (replies that resume there); a wait on the server's state alone doesn't. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Waits for [done] while the device's clock runs: replies resume on the main looper, and the app's
 * delays and its audio player keep time by that looper's clock, which under Robolectric moves only
 * when the test moves it. A bare waitUntil on state off the screen runs neither.
 */
fun ComposeTestRule.waitRunning(timeoutMs: Long = 10_000, done: () -> Boolean) = waitUntil(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    done()
}
