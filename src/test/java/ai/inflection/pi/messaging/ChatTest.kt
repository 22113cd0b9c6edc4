package ai.inflection.pi.messaging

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
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.User

/** The chat screen of a signed-in user, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** Signs in a user of its own (the server keeps users across tests), shapes it, then starts the app. */
    private fun start(phone: String, link: (User) -> String? = { null }, user: (User) -> Unit = {}): User {
        TestApp.server.setUserState { }
        online()
        signedIn(phone, "Ada")
        val u = TestApp.server.userByPhone(phone)
        user(u)
        val intent = Intent(context, MainActivity::class.java)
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
        rule.waitForText("Backwards it reads \"ereht olleh\".")
    }

    @Test
    fun historyOfTheConversationShows() {
        start("+15557770002") { TestApp.server.addMessages(it, it.mainConversation, "an old question", "an old answer") }
        rule.waitForText("an old question")
        rule.waitForText("an old answer")
    }

    @Test
    fun weeklyLimitShowsTheServersMessage() {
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
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        rule.runOnIdle { shadowOf(cm).networkCallbacks.forEach { it.onLost(network!!) } }
        rule.waitForText("disconnected from the Internet")
    }

    @Test
    fun messageMenuCopiesAndFlagsOnTheServer() {
        val u = start("+15557770005") { TestApp.server.addMessages(it, it.mainConversation, "keep this one") }
        rule.waitForText("keep this one")
        rule.onNodeWithText("keep this one").performTouchInput { longClick() }
        rule.waitForText("Copy")
        rule.onNodeWithText("Copy").performClick()
        rule.runOnIdle {
            val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
            assertEquals("keep this one", clip.getItemAt(0).text.toString())
        }
        rule.onNodeWithText("keep this one").performTouchInput { longClick() }
        rule.waitForText("Flag")
        rule.onNodeWithText("Flag").performClick()
        val message = u.conversations[u.mainConversation]!!.messages.single()
        rule.waitUntil(10_000) { message.get("isFlagged").asBoolean }
    }

    @Test
    fun replyStartsAChildConversationOnTheServerAndSendsThere() {
        val u = start("+15557770007") { TestApp.server.addMessages(it, it.mainConversation, "first", "an answer to quote") }
        rule.waitForText("an answer to quote")
        rule.onNodeWithText("an answer to quote").performTouchInput { longClick() }
        rule.waitForText("Reply")
        rule.onNodeWithText("Reply").performClick()
        rule.waitForIdle()
        send("tell me more")
        rule.waitForText("Backwards it reads \"erom em llet\".")
        val child = u.conversations.values.single { it.parentSid == u.mainConversation }
        assertEquals("tell me more", child.messages.first().get("text").asString)
    }

    @Test
    fun deepLinkOpensItsConversation() {
        start("+15557770006", link = { "pi://chat?conversationId=" + TestApp.server.addMessages(it, null, "from the other chat") })
        rule.waitForText("from the other chat")
    }
}
