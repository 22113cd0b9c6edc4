/*
 * Feeds chat stream events straight into MessageViewModel's sseManager, which acts as OkHttp's
 * EventSource listener, rather than over the network. chat signs in a user with one stored
 * message, launches the app, and returns the manager once that message shows. The tests then call
 * onEvent, onClosed and onFailure by hand and check what the chat list shows.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import okhttp3.Request
import okhttp3.sse.EventSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat's stream handler (SseEventCollector) fed event by event through the chat's SSE manager. */
@RunWith(RobolectricTestRunner::class)
class ChatStreamHandlerTest : AppTest() {
    /**
     * The listener calls need an EventSource. This one answers request with a fixed URL and
     * ignores cancel.
     */
    private val source = object : EventSource {
        override fun request() = Request.Builder().url("http://localhost/").build()
        override fun cancel() {}
    }

    /** The chat of a user with one message in the history, so the list (and its status row) shows. */
    private fun chat(phone: String) = run {
        TestApp.server.setUserState { }
        online()
        signedIn(phone, "Ada")
        TestApp.server.userByPhone(phone).let { u -> TestApp.server.addMessages(u, u.mainConversation, "earlier words") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("earlier words")
        // Waiting for the history text first means the chat screen exists before its
        // MessageViewModel is fetched.
        navViewModel(MessageViewModel::class.java).sseManager
    }

    /**
     * Matches substrings, since streamed text may sit inside a larger text node.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun chunkWithoutWordBoundarySoonAfterAFlushWaitsForTheFinish() {
        val sse = chat("+15557770101")
        // The message event opens the reply with its sid before any partial text arrives.
        sse.onEvent(source, null, "message", """{"sid":"m-reply","sentAt":"2026-01-01T00:00:00.000Z"}""")
        sse.onEvent(source, null, "partial", """{"text":"Hi "}""")
        sse.onEvent(source, null, "partial", """{"text":"there"}""")
        rule.waitForText("Hi")
        // After Hi shows, 150 ms and an idle wait give any late flush the chance to appear, so its
        // absence below means something.
        Thread.sleep(150)
        rule.waitForIdle()
        // The chunk there has no word boundary and came soon after Hi was flushed, so it stays
        // held.
        assertTrue(!shown("Hi there"))
        // Closing the stream flushes the held text.
        sse.onClosed(source)
        rule.waitForText("Hi there")
    }

    @Test
    fun failedStreamShowsTheAppsApologyButALimitShowsTheServersText() {
        val sse = chat("+15557770102")
        // A failure with no response and no throwable shows the app's own apology.
        sse.onFailure(source, null, null)
        rule.waitForText("Apologies, it appears Pi is away")
        // An error event with the weekly limit code shows the server's error text as sent.
        sse.onEvent(source, null, "error", """{"error":"Limit reached until Monday.","code":"weekly_message_limit_exceeded"}""")
        rule.waitForText("Limit reached until Monday.")
    }
}
