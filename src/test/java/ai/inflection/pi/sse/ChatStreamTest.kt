/*
 * Checks the streaming chat reply without any UI. stream builds the network stack from
 * NetworkModule, starts a chat to get the main conversation's sid, and subscribes to the SSE
 * manager's events before sending. It then collects until a finish or error event arrives. The
 * tests assert on which event kinds arrived and what they carry.
 */
package ai.inflection.pi.sse

import ai.inflection.pi.TestApp
import android.content.Context
import api.RootApi
import com.skydoves.sandwich.getOrThrow
import androidx.test.core.app.ApplicationProvider
import di.NetworkModule
import di.ServerUrl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat reply stream as the app reads it: SendTextCoroutine posts, MessageSSEManagerImpl parses the events. */
@RunWith(RobolectricTestRunner::class)
class ChatStreamTest {
    private fun stream(text: String): List<SSEMessageEvent> = runBlocking(Dispatchers.IO) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Read only for its side effect; the value is not used.
        TestApp.server
        ServerUrl.init(context)
        val network = NetworkModule()
        val client = network.provideOkHttpClient(network.provideCookiePersistor(context))
        val manager = MessageSSEManagerImpl(client, network.provideMoshi())
        val conversation = network.provideRetrofit(client, manager.moshi).create(RootApi::class.java)
            .startChat().getOrThrow().mainConversation.sid
        // UNDISPATCHED starts collecting at once on this thread, so the subscription exists before
        // SendTextCoroutine posts and no early event is missed.
        val events = async(start = CoroutineStart.UNDISPATCHED) {
            // transformWhile emits the finish or error event as well, then stops, so the list ends
            // with it.
            manager.events.transformWhile { emit(it); it !is SSEMessageEvent.FinishMessageEvent && it !is SSEMessageEvent.ErrorEvent }
                .toList()
        }
        SendTextCoroutine(text, conversation, manager)(this)
        // A stream that never ends fails the test after 10 s instead of hanging.
        withTimeout(10_000) { events.await() }
    }

    @Test
    fun replyArrivesAsReceivedPartialsAndMessage() {
        TestApp.server.setUserState { }
        val events = stream("hello there")
        val received = events.filterIsInstance<SSEMessageEvent.ReceivedMessageEvent>().single()
        val message = events.filterIsInstance<SSEMessageEvent.MessageEvent>().single()
        val reply = events.filterIsInstance<SSEMessageEvent.PartialMessageEvent>().joinToString("") { it.text }
        // The received event carries the user message's sid, and the final message has a different
        // one.
        assertTrue(received.sid.isNotEmpty() && message.sid != received.sid)
        assertTrue(reply, reply.contains("hello there"))
    }

    @Test
    fun usedUpTrialEndsInAnErrorEventWithItsCode() {
        // With no trial turns left, the stream ends in an error event with this code.
        TestApp.server.setUserState { it.remainingTrialTurns = 0 }
        val events = stream("one more")
        assertEquals("no_remaining_trial_turns", events.filterIsInstance<SSEMessageEvent.ErrorEvent>().single().code)
    }
}
