/*
 * Sends a chat message so that the next reply carries a reminder, to-do or shopping card block,
 * then checks that the card shows the seeded items and that tapping a row's control changes the
 * user's record on the test server. Each test goes through chatWith, which seeds the server user
 * before launch and sends one message. The checks run inside dumping, so a failure prints the
 * semantics tree. A row's control is found by position: the node whose vertical center lies within
 * 40 pixels of that text's center.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.waitRunning
import ai.inflection.pi.TestApp
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.User

/** Reminder, to-do and shopping cards that a chat reply carries: their items show and tick on the server. */
@RunWith(RobolectricTestRunner::class)
class ChatCardsTest : MyStuffAppTest("+15558880013") {
    /** Starts in the chat; the next reply carries this card block. */
    private fun chatWith(block: String, state: (User) -> Unit) {
        // Messages are emptied and replyTail is set before state runs, so the state lambda can
        // still overwrite replyTail, as the shopping test does once it knows the list id.
        launchSignedIn { u -> clear(u); u.conversations.values.forEach { it.messages.clear() }; u.replyTail = block; state(u) }
        // The greeting has to be on screen before the composer is typed into, or the input could
        // reach a chat that has not loaded.
        rule.waitForText("How’s it going")
        rule.onNode(hasSetTextAction()).performTextInput("what is on my list")
        rule.onNodeWithContentDescription("send-message").performClick()
    }

    @Test
    fun reminderCardShowsItsRemindersAndTicksThem() {
        chatWith("""<reminderCardBlock id="r1,r2"/>""") { u ->
            reminder(u, "r1", "Call mom"); reminder(u, "r2", "Pay rent")
            // reminder() stores an empty description, so each seeded reminder gets its title
            // copied into description as well.
            u.reminders.values.forEach { it.add("description", it.get("title")) }
        }
        dumping {
            rule.waitForText("Pay rent")
            rule.waitForText("Call mom")
            // The vertical center of the Pay rent text; only a toggleable node within 40 pixels of
            // it matches, which keeps Call mom's toggle out.
            val row = rule.onNode(androidx.compose.ui.test.hasText("Pay rent")).fetchSemanticsNode().boundsInRoot.center.y
            rule.onNode(isToggleable() and androidx.compose.ui.test.SemanticsMatcher("beside Pay rent") {
                kotlin.math.abs(it.boundsInRoot.center.y - row) < 40f
            }).performClick()
            // Passes once the server stores r2 as completed; r1 is not checked.
            rule.waitRunning { user().reminders["r2"]!!.get("status").asString == "completed" }
        }
    }

    @Test
    fun todoCardShowsItsTodosAndTicksThem() {
        chatWith("""<todoBlock id="t1,t2"/>""") { u -> todo(u, "t1", "Water plants"); todo(u, "t2", "Buy stamps") }
        dumping {
            rule.waitForText("Water plants")
            rule.waitForText("Buy stamps")
            val row = rule.onNode(androidx.compose.ui.test.hasText("Buy stamps")).fetchSemanticsNode().boundsInRoot.center.y
            // Besides being clickable, the node must carry no Text of its own, so the Buy stamps
            // text row does not match, only the box on that row.
            rule.onNode(androidx.compose.ui.test.hasClickAction() and androidx.compose.ui.test.SemanticsMatcher("box beside Buy stamps") {
                !it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Text) &&
                    kotlin.math.abs(it.boundsInRoot.center.y - row) < 40f
            }).performClick()
            // Polls the server until t2's completed flag is true.
            rule.waitRunning { user().todos["t2"]!!.get("completed").asBoolean }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // the card's hearts are below the composer on the small default screen
    fun shoppingCardShowsItsProductsAndHeartsThem() {
        // Filled inside the state lambda once addShoppingList returns the new list's id; the LIST
        // placeholder block is then replaced with that id.
        var list = ""
        chatWith("""<cardBlock id="LIST"/>""") { u ->
            list = TestApp.server.addShoppingList(u, "Camping gear", "Tent", "Lamp")
            u.replyTail = """<cardBlock id="$list"/>"""
        }
        dumping {
            rule.waitForText("Lamp")
            rule.waitForText("Tent")
            // Only the first heart is tapped, so exactly one favorite is expected on the server.
            rule.onAllNodes(hasContentDescription("Add to favorites"))[0].performClick()
            rule.waitRunning { user().favorites.size == 1 }
        }
    }
}
