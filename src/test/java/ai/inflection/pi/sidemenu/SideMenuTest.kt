/*
 * Tests the chat's side drawer against conversations created on the test server before launch.
 * openDrawer posts through the app's own HTTP client to make two titled conversations, then
 * launches MainActivity and opens the menu. The tests tap, long-press and type in the drawer, then
 * read conversation titles from the server under its lock. onScreen tells displayed nodes from
 * merely composed ones, because a closed drawer keeps its rows composed. The server's replies are
 * the message text reversed, and the tests use that to prove a conversation's history is on
 * screen.
 */
package ai.inflection.pi.sidemenu

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.User

/** The side menu from the chat: the conversation list, switching, renaming and the drawer's items. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest : AppTest() {
    /**
     * Both are set by openDrawer, which every test calls first.
     */
    private lateinit var user: User
    private lateinit var trip: String

    /** A new conversation of the signed-in user, titled by its first message [text] (the server answers it). */
    private fun conversation(text: String): String {
        // The app's own client is used rather than a new one, so these setup requests go out as
        // the signed-in user.
        fun post(path: String, json: String) = component().okHttpClient.get().newCall(
            Request.Builder().url("http://localhost:${TestApp.server.port()}/$path")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }
        // The sid is pulled from the JSON reply by regex, and !! fails the test if it is missing.
        // For example, a body with "sid":"abc" yields abc.
        val sid = Regex("\"sid\":\"([^\"]+)").find(post("api/conversations", "{}"))!!.groupValues[1]
        // The text is placed raw inside the JSON, so it must not contain quotes.
        post("api/v2/chat", """{"text":"$text","conversation":"$sid"}""")
        return sid
    }

    /** A signed-in start with two past conversations on the server ([shape] may change them), then the chat's menu. */
    private fun openDrawer(phone: String, shape: () -> Unit = {}) {
        // The user state hook is reset here, so this test starts from the server's defaults.
        TestApp.server.setUserState { }
        online()
        signedIn(phone)
        user = TestApp.server.userByPhone(phone)
        // The sid of "Trip plans" is kept so title() can check that conversation after renames.
        trip = conversation("Trip plans")
        conversation("Soup recipes")
        // shape runs after both conversations exist but before launch, so the app's first list
        // fetch sees its changes.
        shape()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        menu()
    }

    private fun menu() {
        rule.onNodeWithContentDescription("menu").performClick()
        rule.waitForIdle()
    }

    /** Whether a node with this text is on screen (a closed drawer's rows are composed, but off screen). */
    private fun onScreen(text: String): Boolean {
        val nodes = rule.onAllNodesWithText(text, substring = true)
        // A substring match counts if any matching node is displayed, not just composed.
        return (0 until nodes.fetchSemanticsNodes().size).any { nodes[it].isDisplayed() }
    }

    private fun shown(text: String) = rule.waitUntil(10_000) { onScreen(text) }

    /**
     * Reads are made under the server's lock, because the server changes user objects on its own
     * threads.
     */
    private fun title(sid: String) = synchronized(TestApp.server) { user.conversations[sid]!!.title }

    @Test
    fun drawerListsTheUsersConversations() {
        openDrawer("+15552010001")
        shown("Trip plans")
        // Nothing has been opened yet, so no row is selected.
        rule.onNodeWithText("Soup recipes").assertIsDisplayed().assertIsNotSelected()
    }

    @Test
    fun tappingAConversationClosesTheDrawerAndShowsItsHistory() {
        openDrawer("+15552010002")
        shown("Trip plans")
        rule.onNodeWithText("Trip plans").performClick()
        shown("Backwards it reads \"snalp pirT\"")
        // Opening a conversation closes the drawer, which pushes the other rows off screen.
        rule.waitUntil(5_000) { !onScreen("Soup recipes") }
        menu()
        // On reopening the drawer, the opened conversation is the selected row.
        rule.onNode(hasText("Trip plans") and hasClickAction() and isSelected()).assertIsDisplayed()
    }

    /** Long-press the chat, Rename, type [text] into the dialog and Save. */
    private fun rename(from: String, text: String) {
        shown(from)
        rule.onNodeWithText(from).performTouchInput { longClick() }
        rule.waitForText("Rename")
        rule.onNodeWithText("Rename").performClick()
        rule.waitForText("Rename conversation")
        rule.onNode(hasSetTextAction() and hasText(from)).performTextReplacement(text)
        rule.onNodeWithText("Save").performClick()
        // The view model closes the dialog 200 ms later (a delay on the main looper, whose clock the test moves).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // Waits until the dialog has left the composition.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Rename conversation").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun renamingAConversationSendsTheTitleAndListsIt() {
        openDrawer("+15552010003")
        rename("Trip plans", "Road trip")
        rule.waitRunning { title(trip) == "Road trip" }
        shown("Road trip")
    }

    @Test
    fun blankTitleIsNotSentAndTheDialogCloses() {
        openDrawer("+15552010004")
        rename("Trip plans", "   ")
        shown("Trip plans")
        // A blank title leaves the server's title as it was.
        assertEquals("Trip plans", title(trip))
    }

    @Test
    fun newChatStartsAnEmptyConversationThatTheNextMessageCreates() {
        openDrawer("+15552010005")
        shown("Trip plans")
        rule.onNodeWithText("Trip plans").performClick()
        shown("snalp pirT")
        menu()
        rule.onNodeWithText("New chat").performClick()
        // New chat clears the shown history, so the reversed reply disappears.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("snalp pirT", substring = true).fetchSemanticsNodes().isEmpty() }
        // The conversation ids are captured before sending, so the new conversation can be told
        // apart afterwards.
        val before = synchronized(TestApp.server) { user.conversations.keys.toSet() }
        rule.onNode(hasSetTextAction()).performTextInput("Packing list")
        rule.onNodeWithContentDescription("send-message").performClick()
        shown("tsil gnikcaP")
        val made = synchronized(TestApp.server) { user.conversations.values.filter { it.sid !in before } }
        // Exactly one conversation was created, and it is titled by its first message.
        assertEquals(listOf("Packing list"), made.map { it.title })
    }

    @Test
    fun myStuffOpensMyStuffAndHomeComesBackToTheChat() {
        openDrawer("+15552010006")
        shown("My stuff")
        rule.onNodeWithText("My stuff").performClick()
        shown("Reminders")
        menu()
        shown("Home")
        rule.onNodeWithText("Home").performClick()
        shown("How’s it going, Ada?")
    }

    @Test
    fun failedListFetchShowsNoChatsAndTheNextOpeningFetchesAgain() {
        // A history entry without its text is a response the app can't read: the fetch fails.
        val latest = { synchronized(TestApp.server) { user.conversations[trip]!!.messages.last() } }
        // The text is removed before launch, so the drawer's first list fetch fails.
        openDrawer("+15552010007") { latest().remove("text") }
        shown("New chat")
        rule.waitForIdle()
        // After the failed fetch the list stays empty and shows no conversations.
        assertEquals(false, onScreen("Soup recipes"))
        // Once the text is restored, leaving and reopening the drawer must fetch the list again.
        latest().addProperty("text", "Trip plans")
        rule.onNodeWithText("Home").performClick()
        rule.waitForText("How’s it going, Ada?")
        menu()
        shown("Soup recipes")
    }
}
