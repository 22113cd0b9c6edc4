/*
 * Runs the chat screen end to end against the test server. start resets the user state, signs in a
 * user under its own phone number, lets the test shape that server user, and launches
 * MainActivity, optionally with a deep-link URI as the Intent's data. send types into the message
 * field and presses the send button. The tests then wait on visible text, or poll the server's
 * stored conversations, and read MessageViewModel's state where the screen alone can't show a
 * value.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import android.app.Application
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.espresso.Espresso
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.User

/** The chat screen of a signed-in user, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {
    /**
     * A getter, so each use asks ApplicationProvider for the current application context.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** Signs in a user of its own (the server keeps users across tests), shapes it, then starts the app. */
    private fun start(phone: String, link: (User) -> String? = { null }, user: (User) -> Unit = {}): User {
        TestApp.server.setUserState { }
        online()
        signedIn(phone, "Ada")
        val u = TestApp.server.userByPhone(phone)
        user(u)
        val intent = Intent(context, MainActivity::class.java)
        // link receives the server user so it can add a conversation first. A null link launches
        // the plain Intent.
        scenario = ActivityScenario.launch(link(u)?.let { intent.setData(Uri.parse(it)) } ?: intent)
        return u
    }

    private fun send(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("send-message").performClick()
    }

    @Test
    fun sentMessageShowsAndTheReplyStreamsIn() {
        start("+15557770001")
        rule.waitForText("How’s it going, Ada?")
        // While the field is empty the button is the call button; text turns it into send.
        rule.onNodeWithContentDescription("send-message").assertDoesNotExist()
        rule.onNodeWithContentDescription("call-pi").assertExists()
        send("hello there")
        rule.waitForText("hello there")
        // The server answers with the message reversed, so this text proves the reply streamed in
        // for this message.
        rule.waitForText("Backwards it reads \"ereht olleh\".")
    }

    @Test
    fun backFromTheChatTheAppOpenedOnLeavesTheApp() {
        start("+15557770012")
        rule.waitForText("How’s it going, Ada?")
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        // Back here closes the activity, on which plain pressBack would throw, hence
        // pressBackUnconditionally.
        Espresso.pressBackUnconditionally()
        assertTrue(activity!!.isFinishing)
    }

    @Test
    fun historyOfTheConversationShows() {
        // Both texts are stored in the user's main conversation before launch, so they arrive
        // through the history load.
        start("+15557770002") { TestApp.server.addMessages(it, it.mainConversation, "an old question", "an old answer") }
        rule.waitForText("an old question")
        rule.waitForText("an old answer")
    }

    @Test
    fun weeklyLimitShowsTheServersMessage() {
        // A remaining limit of 0 makes the server refuse the next send with its weekly-limit
        // message.
        start("+15557770003") { it.remainingLimit = 0 }
        rule.waitForText("How’s it going, Ada?")
        send("anyone there?")
        rule.waitForText("this week's message limit")
    }

    @Test
    fun goingOfflineShowsTheConnectionRow() {
        start("+15557770004") { TestApp.server.addMessages(it, it.mainConversation, "before the tunnel") }
        rule.waitForText("before the tunnel")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork
        // Emptying the active network's capabilities, then calling onLost on every registered
        // callback once the UI is idle, makes the app see the network drop.
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        rule.runOnIdle { shadowOf(cm).networkCallbacks.forEach { it.onLost(network!!) } }
        rule.waitForText("disconnected from the Internet")
    }

    @Test
    fun messageMenuCopiesAndFlagsOnTheServer() {
        val u = start("+15557770005") { TestApp.server.addMessages(it, it.mainConversation, "keep this one") }
        rule.waitForText("keep this one")
        // A long press opens the message menu. The gesture is repeated before each action, because
        // each menu is used for one choice.
        rule.onNodeWithText("keep this one").performTouchInput { longClick() }
        rule.waitForText("Copy")
        rule.onNodeWithText("Copy").performClick()
        rule.runOnIdle {
            // The copy goes to the system clipboard, which is read back on the UI thread.
            val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
            assertEquals("keep this one", clip.getItemAt(0).text.toString())
        }
        rule.onNodeWithText("keep this one").performTouchInput { longClick() }
        rule.waitForText("Flag")
        rule.onNodeWithText("Flag").performClick()
        // This is the server's stored JSON for the one message, polled until its isFlagged field
        // turns true.
        val message = u.conversations[u.mainConversation]!!.messages.single()
        rule.waitRunning { message.get("isFlagged").asBoolean }
        // A lambda, so each call reads the view model's state at that moment. The flag must agree
        // on the server and in the UI state.
        val shown = { navViewModel(MessageViewModel::class.java).uiState.messages.single().data.isFlagged }
        assertEquals(true, shown())
        // Flag on the flagged message takes the flag off.
        rule.onNodeWithText("keep this one").performTouchInput { longClick() }
        rule.waitForText("Flag")
        rule.onNodeWithText("Flag").performClick()
        rule.waitRunning { !message.get("isFlagged").asBoolean }
        assertEquals(false, shown())
    }

    @Test
    fun replyStartsAChildConversationOnTheServerAndSendsThere() {
        val u = start("+15557770007") { TestApp.server.addMessages(it, it.mainConversation, "first", "an answer to quote") }
        rule.waitForText("an answer to quote")
        // The system back leaves a reply, once the reply has shown the message replied to (the menu sets it
        // after a real-time delay, which the looper's clock running here could otherwise overtake).
        reply("an answer to quote")
        // Two nodes with this text, the one in the list and the one shown over the reply, mean the
        // reply has been set.
        rule.waitUntil(5000) { rule.onAllNodesWithText("an answer to quote").fetchSemanticsNodes().size == 2 }
        // The back goes through the activity's OnBackPressedDispatcher, where the reply's back
        // handling is registered.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The reply's back button going away shows that the back left the reply.
        rule.waitRunning { rule.onAllNodesWithContentDescription("back from reply").fetchSemanticsNodes().isEmpty() }
        reply("an answer to quote")
        // The message replied to shows over the thread, with the way back.
        rule.waitUntil(5000) { rule.onAllNodesWithText("an answer to quote").fetchSemanticsNodes().size == 2 }
        send("tell me more")
        rule.waitForText("Backwards it reads \"erom em llet\".")
        // The server holds exactly one conversation whose parent is the main one, created by the
        // first message sent in the reply.
        val child = u.conversations.values.single { it.parentSid == u.mainConversation }
        assertEquals("tell me more", child.messages.first().get("text").asString)
        // Back in the parent chat, the message replied to carries the thread's mark, and a new message goes there.
        rule.onNodeWithContentDescription("back from reply").performClick()
        rule.waitRunning { rule.onAllNodesWithContentDescription("warning icon").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("back from reply").assertDoesNotExist()
        // The child conversation's message is not listed in the parent chat.
        rule.onNodeWithText("tell me more").assertDoesNotExist()
        send("and back here")
        // The new message must land in the main conversation, not in the child.
        rule.waitRunning { u.conversations[u.mainConversation]!!.messages.any { it.get("text").asString == "and back here" } }
    }

    /**
     * Long-presses the message text and picks Reply from its menu.
     */
    private fun reply(text: String) {
        rule.onNodeWithText(text).performTouchInput { longClick() }
        rule.waitForText("Reply")
        rule.onNodeWithText("Reply").performClick()
    }

    @Test
    fun deepLinkOpensItsConversation() {
        // addMessages with a null conversation returns the id of the conversation it filled, which
        // becomes the deep link's conversationId.
        start("+15557770006", link = { "pi://chat?conversationId=" + TestApp.server.addMessages(it, null, "from the other chat") })
        rule.waitForText("from the other chat")
    }

    @Test
    fun olderHistoryIsPagedInWhenScrollingBackInOrder() {
        // pages of 100: the recent one, then two older ones (the list opens at its top, which fetches one)
        val texts = (1..230).map { "note %03d".format(it) }
        start("+15557770008") { TestApp.server.addMessages(it, it.mainConversation, *texts.toTypedArray()) }
        rule.waitForText("note ")
        val chat = navViewModel(MessageViewModel::class.java)
        // The list is the scrollable node holding a note, which tells it apart from any other
        // scrollable node.
        val list = rule.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("note ", substring = true)))
        val deadline = System.currentTimeMillis() + 15_000
        // Each round scrolls away from the top and back to it, which asks for the next older page.
        // The loop stops once all 230 are loaded or after 15 seconds.
        while (chat.uiState.messages.size < texts.size && System.currentTimeMillis() < deadline) {
            list.performScrollToIndex(60)
            list.performScrollToIndex(0)
            Thread.sleep(100)
        }
        rule.waitForIdle()
        // All pages must join in their original order, oldest first, with no gaps or repeats.
        assertEquals(texts, chat.uiState.messages.map { it.data.text })
        list.performScrollToIndex(1)
        // Once all pages are in, the oldest note is reachable at the list's top.
        rule.waitForText("note 001")
    }

    @Test
    fun replyMarkdownRendersHeadingsListsCodeTablesAndLinks() {
        val markdown = "## Trip plan\n\n- pack a map\n- book a room\n\n```\nlet days = 3\n```\n\n" +
            "| Day | Place |\n| --- | --- |\n| Mon | Rome |\n\n[the guide](https://guide.example/trip)"
        start("+15557770009") { TestApp.server.addMessages(it, it.mainConversation, "plan my trip", markdown) }
        for (text in listOf("Trip plan", "pack a map", "book a room", "let days = 3", "Place", "Rome")) rule.waitForText(text)
        // None of the markdown syntax may show as raw text. The raw string serves as the assertion
        // message when its count is not zero.
        for (raw in listOf("##", "- pack", "```", "| Mon", "](")) {
            assertEquals(raw, 0, rule.onAllNodes(hasText(raw, substring = true)).fetchSemanticsNodes().size)
        }
        rule.onNodeWithText("the guide").performScrollTo()
        // The click lands 2% across and halfway down the node, on the start of the link's text.
        rule.onNodeWithText("the guide").performTouchInput { click(percentOffset(0.02f, 0.5f)) }
        rule.runOnIdle {
            // Following the link starts an activity whose data is the link's URL, which
            // Robolectric records.
            assertEquals("https://guide.example/trip", shadowOf(context as Application).nextStartedActivity?.dataString)
        }
    }

    @Test
    fun withoutCallingABlankFieldShowsASendButtonThatSendsNothing() {
        // Removing call_pi_android_enabled from the user's features turns calling off, so the call
        // button gives way to send even on an empty field.
        val u = start("+15557770010") { it.featuresEnabled.remove("call_pi_android_enabled") }
        rule.waitForText("How’s it going, Ada?")
        // the flags come after the greeting: the call button goes once they say calling is off
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("call-pi").fetchSemanticsNodes().isEmpty() }
        send("   ")
        rule.waitForIdle()
        Thread.sleep(300)
        // A message of only spaces is not sent: after the idle wait and 300 ms, the main
        // conversation on the server is still empty.
        assertEquals(0, u.conversations[u.mainConversation]!!.messages.size)
        rule.waitForText("How’s it going, Ada?")
    }

    @Test
    fun longHistoryOpensAtItsNewestMessage() {
        // Sixty entries is fewer than one page of 100, so only the opening scroll position is
        // under test.
        val texts = (1..60).map { "entry %02d".format(it) }
        start("+15557770011") { TestApp.server.addMessages(it, it.mainConversation, *texts.toTypedArray()) }
        rule.waitForText("entry 60")
        rule.onNodeWithText("entry 60").assertIsDisplayed()
        // The first entry drops out of the semantics nodes once the list sits at its end, and the
        // wait allows for the scroll to settle.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("entry 01")).fetchSemanticsNodes().isEmpty() }
    }
}
