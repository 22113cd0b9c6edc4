package ai.inflection.pi

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import stubs.server.StubServer

/** One stand-in server for the tests of this JVM; the app's base URL setting points at it. */
object TestApp {
    val server: StubServer = StubServer.start(0).also {
        System.setProperty("pi.server.url", "http://localhost:${it.port()}/")
    }
}

/** Waits until a node with this text (a part of it) is on the screen. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
