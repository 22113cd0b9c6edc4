package ai.inflection.pi.mystuff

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
import org.robolectric.Shadows.shadowOf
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
class MyStuffTest : AppTest() {
    private fun openMyStuff(state: (User) -> Unit) {
        TestApp.server.setUserState(state)
        online()
        signedIn("+15558880001")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("menu").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("menu").performClick()
        rule.waitForText("My stuff")
        rule.onNodeWithText("My stuff").performClick()
    }

    private fun clear(u: User) {
        u.reminders.clear(); u.todos.clear(); u.shoppingLists.clear(); u.favorites.clear()
    }

    private fun json(s: String) = JsonParser.parseString(s).asJsonObject

    private fun reminder(u: User, id: String, title: String, at: String = "2030-03-05T14:05:00Z", status: String = "pending") {
        u.reminders[id] = json("""{"id":"$id","userId":"${u.id}","title":"$title","description":"","scheduledAt":"$at",
            "timezone":"UTC","schedule":"once","status":"$status","priority":"medium","createdAt":1,"updatedAt":1,
            "isChecked":${status == "completed"}}""")
    }

    private fun todo(u: User, id: String, title: String, completed: Boolean = false) {
        u.todos[id] = json("""{"id":"$id","userId":"${u.id}","title":"$title","completed":$completed,"tags":[]}""")
    }

    private fun favorite(u: User, id: String, title: String) {
        u.favorites[id] = json("""{"id":"$id","userId":"${u.id}","product":{"title":"$title","Price":"$30",
            "purchaseLink":"https://shop.example/$id","offers":[{"title":"Shop","url":"https://shop.example/$id"}],
            "itemId":"item-$id"}}""")
    }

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
        rule.waitUntil(10_000) { rule.onAllNodesWithText("No favorites saved yet.").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Reminders").performClick()
        rule.waitForText("Call mom")
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Water plants")
    }

    private fun user() = TestApp.server.userByPhone("+15558880001")

    /** The rounded check boxes: bare clickable boxes at a row's start. */
    private val box = hasClickAction() and SemanticsMatcher("bare box at the start") {
        !it.config.contains(SemanticsProperties.Text) && !it.config.contains(SemanticsProperties.ContentDescription) &&
            !it.config.contains(SemanticsProperties.Role) && it.boundsInRoot.left < 60f
    }

    /** The check box on the row of this text. */
    private fun boxOf(text: String): androidx.compose.ui.test.SemanticsNodeInteraction {
        val row = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        return rule.onNode(box and SemanticsMatcher("beside $text") {
            it.boundsInRoot.center.y in (row.top - 20f)..(row.bottom + 20f)
        })
    }

    private fun dump() = println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))

    @Test
    fun todosTickCreateEditAndDelete() {
        openMyStuff { u -> clear(u); todo(u, "t1", "Water plants"); todo(u, "t2", "Buy stamps") }
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Buy stamps")
        try {
            rule.onAllNodes(box)[0].performClick()
            rule.waitUntil(5000) { user().todos["t1"]!!.get("completed").asBoolean }
            rule.waitForText("Completed (1)") // the refreshed list has come back before the dialog opens
            rule.onNodeWithText("New to-do").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("Fix bike")
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5000) { user().todos.values.any { it.get("title").asString == "Fix bike" } }
            rule.waitForText("Fix bike")
            rule.onAllNodesWithContentDescription("My Local Image")[1].performClick()
            rule.onNodeWithText("Edit").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Fix the bike")
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5000) { user().todos.values.any { it.get("title").asString == "Fix the bike" } }
            rule.onAllNodesWithContentDescription("My Local Image")[0].performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitUntil(5000) { "t2" !in user().todos }
            rule.onNodeWithContentDescription("More options").performClick()
            rule.onNodeWithText("Delete all").performClick()
            rule.waitUntil(5000) { "t1" !in user().todos }
            rule.waitUntil(5000) { rule.onAllNodesWithText("Water plants").fetchSemanticsNodes().isEmpty() }
        } catch (e: Throwable) { dump(); throw e }
    }

    private fun status(id: String) = user().reminders[id]?.get("status")?.asString

    @Test
    fun productHeartedOnTheServer() {
        openMyStuff { u -> clear(u); TestApp.server.addShoppingList(u, "Camping gear", "Tent") }
        rule.waitForText("Camping gear")
        try {
            rule.onNodeWithText("Camping gear").performClick()
            rule.waitForText("Tent")
            rule.onNodeWithContentDescription("Add to favorites").performClick()
            rule.waitUntil(5000) { user().favorites.size == 1 }
        } catch (e: Throwable) { dump(); throw e }
    }

}
