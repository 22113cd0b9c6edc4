package ai.inflection.pi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeTestRule
import stubs.server.StubServer

/** One stand-in server for the tests of this JVM; the app's base URL setting points at it. */
object TestApp {
    val server: StubServer = StubServer.start(0).also {
        System.setProperty("pi.server.url", "http://localhost:${it.port()}/")
    }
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
