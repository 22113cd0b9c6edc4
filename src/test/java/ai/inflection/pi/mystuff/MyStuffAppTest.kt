/*
 * Base for the My Stuff tests: it starts the app as a signed-in user whose server state is set
 * first, opens My Stuff through the drawer, and writes reminder, to-do and favorite JSON records
 * straight into that user's maps. Each subclass passes its phone number, and user() looks up the
 * same server user, so a test can seed state before launch and read it back after UI actions. The
 * box matcher and boxOf find the unlabeled check boxes by position, and dumping prints the whole
 * semantics tree before rethrowing a failure.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import stubs.server.User
import kotlin.math.abs

/** My Stuff tests: a signed-in user (one phone number per test class) opens My Stuff from the drawer. */
abstract class MyStuffAppTest(private val phone: String) : AppTest() {
    /**
     * The drawer's menu button may take a while to appear after launch, so it waits up to 20
     * seconds before tapping it. The seeded state goes in first, through launchSignedIn.
     */
    protected fun openMyStuff(state: (User) -> Unit) {
        launchSignedIn(state)
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("menu").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("menu").performClick()
        rule.waitForText("My stuff")
        rule.onNodeWithText("My stuff").performClick()
    }

    /** The app started by this user, in the chat. */
    protected fun launchSignedIn(state: (User) -> Unit) {
        // Order matters: the state is registered on the server and the network and sign-in are set
        // before the activity launches, so the first loads see the seeded data.
        TestApp.server.setUserState(state)
        online()
        signedIn(phone)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    protected fun clear(u: User) {
        // Empties the four collections the My Stuff tabs read; conversations and other fields are
        // left as they are.
        u.reminders.clear(); u.todos.clear(); u.shoppingLists.clear(); u.favorites.clear()
    }

    /**
     * Parses s into a Gson JsonObject; asJsonObject throws if the text is not an object.
     */
    protected fun json(s: String) = JsonParser.parseString(s).asJsonObject

    /**
     * Builds a once-scheduled UTC reminder at a fixed time. isChecked follows status, so status =
     * "completed" stores isChecked true and every other status stores false.
     */
    protected fun reminder(u: User, id: String, title: String, at: String = "2030-03-05T14:05:00Z", status: String = "pending") {
        u.reminders[id] = json("""{"id":"$id","userId":"${u.id}","title":"$title","description":"","scheduledAt":"$at",
            "timezone":"UTC","schedule":"once","status":"$status","priority":"medium","createdAt":1,"updatedAt":1,
            "isChecked":${status == "completed"}}""")
    }

    /**
     * The to-do belongs to the user's main conversation; completed is written as a JSON boolean.
     */
    protected fun todo(u: User, id: String, title: String, completed: Boolean = false) {
        u.todos[id] = json("""{"id":"$id","userId":"${u.id}","conversationId":"${u.mainConversation}","title":"$title",
            "completed":$completed,"priority":"medium","tags":[],"createdAt":"2030-01-01T00:00:00.000Z","updatedAt":"2030-01-01T00:00:00.000Z"}""")
    }

    /**
     * A favorite product with one offer whose url equals its purchaseLink.
     */
    protected fun favorite(u: User, id: String, title: String) {
        u.favorites[id] = json("""{"id":"$id","userId":"${u.id}","product":{"title":"$title","Price":"$30",
            "purchaseLink":"https://shop.example/$id","offers":[{"title":"Shop","url":"https://shop.example/$id"}],
            "itemId":"item-$id"}}""")
    }

    /**
     * Reads the current server record for this class's phone, so calls made after UI actions see
     * what the app has sent.
     */
    protected fun user() = TestApp.server.userByPhone(phone)

    /** The rounded check boxes: bare clickable boxes at a row's start. */
    protected val box = hasClickAction() and SemanticsMatcher("bare box at the start") {
        !it.config.contains(SemanticsProperties.Text) && !it.config.contains(SemanticsProperties.ContentDescription) &&
            !it.config.contains(SemanticsProperties.Role) && it.boundsInRoot.left < 60f
    }

    /** The check box nearest to the row of this text. */
    protected fun boxOf(text: String): SemanticsNodeInteraction {
        // Center of the text's row; the next line picks the box closest to it in vertical
        // distance. For example, with the text at y 300 and boxes at 120 and 310, the box at 310
        // is chosen.
        val y = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.y
        // minBy throws if no box is on screen; the chosen node is then matched by its semantics
        // id, so later actions hit exactly that box.
        val nearest = rule.onAllNodes(box).fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - y) }.id
        return rule.onNode(box and SemanticsMatcher("beside $text") { it.id == nearest })
    }

    /** Runs the steps; on a failure prints the screen's semantics tree first. */
    protected fun dumping(steps: () -> Unit) {
        // Int.MAX_VALUE prints the tree at every depth, and the same throwable is rethrown so the
        // test still fails.
        try { steps() } catch (e: Throwable) { println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); throw e }
    }
}
