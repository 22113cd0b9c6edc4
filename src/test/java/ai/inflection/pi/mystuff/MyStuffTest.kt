/*
 * Runs the main My Stuff flows against the test server: loading the tabs, ticking, creating,
 * editing and deleting to-dos, unticking a completed to-do, and hearting and unhearting a shopping
 * product. Each test seeds the user through openMyStuff, usually after clear, and drives the UI.
 * It then polls user() until the server record shows the change, because the app writes
 * asynchronously. Waits on screen text between steps make each tap land on a list that has already
 * refreshed.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.gson.JsonParser
import stubs.server.User

@RunWith(RobolectricTestRunner::class)
class MyStuffTest : MyStuffAppTest("+15558880001") {
    @Test
    fun tabsLoadFromTheServer() {
        openMyStuff { u ->
            clear(u)
            TestApp.server.addShoppingList(u, "Camping gear", "Tent")
            favorite(u, "f1", "Red kettle")
            reminder(u, "r1", "Call mom")
            reminder(u, "r2", "Pay rent", status = "completed")
            todo(u, "t1", "Water plants")
        }
        rule.waitForText("Camping gear")
        // f1 counts as loaded once the empty-favorites message is gone; its title is not matched.
        rule.waitRunning { rule.onAllNodesWithText("No favorites saved yet.").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Reminders").performClick()
        rule.waitForText("Call mom")
        // The To-dos tab is scrolled into view before it is tapped.
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Water plants")
    }

    @Test
    fun todosTickCreateEditAndDelete() {
        openMyStuff { u -> clear(u); todo(u, "t1", "Water plants"); todo(u, "t2", "Buy stamps") }
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Buy stamps")
        dumping {
            // The first box is expected to be Water plants', and the following wait on t1 confirms
            // it.
            rule.onAllNodes(box)[0].performClick()
            rule.waitRunning { user().todos["t1"]!!.get("completed").asBoolean }
            rule.waitForText("Completed (1)") // the refreshed list has come back before the dialog opens
            rule.onNodeWithText("New to-do").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("Fix bike")
            rule.onNodeWithText("Save").performClick()
            rule.waitRunning { user().todos.values.any { it.get("title").asString == "Fix bike" } }
            rule.waitForText("Fix bike")
            // With t1 ticked, the pending rows are Buy stamps and then Fix bike, so index 1 opens
            // Fix bike's menu and index 0 below opens Buy stamps'.
            rule.onAllNodesWithContentDescription("My Local Image")[1].performClick()
            rule.onNodeWithText("Edit").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Fix the bike")
            rule.onNodeWithText("Save").performClick()
            rule.waitRunning { user().todos.values.any { it.get("title").asString == "Fix the bike" } }
            rule.onAllNodesWithContentDescription("My Local Image")[0].performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitRunning { "t2" !in user().todos }
            // Delete all is followed by a wait for the completed t1 to leave the server and then
            // for its text to leave the screen.
            rule.onNodeWithContentDescription("More options").performClick()
            rule.onNodeWithText("Delete all").performClick()
            rule.waitRunning { "t1" !in user().todos }
            rule.waitRunning { rule.onAllNodesWithText("Water plants").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun completedTodoUntickedOnTheServer() {
        openMyStuff { u -> clear(u); todo(u, "t1", "Water plants", completed = true); todo(u, "t2", "Buy stamps") }
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Completed (1)")
        dumping {
            // Water plants sits in the completed section, and boxOf picks the box nearest that
            // row.
            boxOf("Water plants").performClick()
            rule.waitRunning { !user().todos["t1"]!!.get("completed").asBoolean }
        }
    }

    @Test
    fun todoTickedAfterTheOneAboveIsDeletedKeepsItsTitle() {
        openMyStuff { u -> clear(u); todo(u, "t1", "Water plants"); todo(u, "t2", "Buy stamps") }
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Buy stamps")
        dumping {
            // Deleting the first row moves Buy stamps up. The tick that follows must still reach
            // t2 and leave its title unchanged.
            rule.onAllNodesWithContentDescription("My Local Image")[0].performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitRunning { rule.onAllNodesWithText("Water plants").fetchSemanticsNodes().isEmpty() }
            boxOf("Buy stamps").performClick()
            rule.waitRunning { user().todos["t2"]!!.get("completed").asBoolean }
            assertEquals("Buy stamps", user().todos["t2"]!!.get("title").asString)
        }
    }

    @Test
    fun productHeartedAndUnheartedOnTheServer() {
        // addShoppingList creates a list titled Camping gear holding one product, Tent.
        openMyStuff { u -> clear(u); TestApp.server.addShoppingList(u, "Camping gear", "Tent") }
        rule.waitForText("Camping gear")
        dumping {
            rule.onNodeWithText("Camping gear").performClick()
            rule.waitForText("Tent")
            rule.onNodeWithContentDescription("Add to favorites").performClick()
            rule.waitRunning { user().favorites.size == 1 }
            // back in My Stuff and in again, the product comes hearted from the server
            scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("Camping gear")
            rule.onNodeWithText("Camping gear").performScrollTo().performClick() // the favorite above pushes it below the screen
            // The filled heart shows only after the reload reports the favorite.
            rule.waitRunning { rule.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Remove from favorites").performClick()
            // The view loads its list on entry and again on resume; an answer that lands after the tap can
            // show the heart filled until the next load, so the server's state is what is checked.
            rule.waitRunning { user().favorites.isEmpty() }
        }
    }
}
