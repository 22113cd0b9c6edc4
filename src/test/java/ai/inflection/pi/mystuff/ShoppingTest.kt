/*
 * Tests the Shopping tab of My Stuff: New item handing off to the chat, marking several lists done
 * at once, the purchase view and its offers, and removing a favorite from the favorites grid.
 * Seeding writes JSON straight into the user's shoppingLists and favorites, or uses the server's
 * addShoppingList. Image URLs point at the test server's own images path on its port. Checks poll
 * the server record, or, for the offer, read the intent the app started.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.waitRunning
import ai.inflection.pi.TestApp
import ai.inflection.pi.waitForText
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.User

/** The Shopping tab of My Stuff, its products, the purchase view and the favorites. */
@RunWith(RobolectricTestRunner::class)
class ShoppingTest : MyStuffAppTest("+15558880012") {
    /**
     * Built from the running server's port, so the app's image loads go to the local server.
     */
    private fun image(id: String) = "http://localhost:${TestApp.server.port()}/api/images/$id"

    /** A list with two offers and one priced product. */
    private fun pricedList(u: User) {
        // One card item priced $99 whose purchaseLink is Shop A's url. Shop B has a different url,
        // so the purchase test can tell which offer was opened.
        u.shoppingLists["l1"] = json("""{"id":"l1","userId":"${u.id}","type":"shopping","title":"Camping gear",
            "intent_status":"pending","conversationId":"c1","isItemChecked":false,"data":{"cardTitle":"Camping gear",
            "qualifier_string":"","offers":[{"title":"Shop A","url":"https://a.example/tent"},{"title":"Shop B","url":"https://b.example/tent"}],
            "cardItems":[{"title":"Tent","imageUrl":"${image("i1")}","Price":"$99","purchaseLink":"https://a.example/tent",
            "description":"A tent","itemId":"i1","isSelected":false}]}}""")
    }

    @Test
    fun newItemOpensTheChatWithItsText() {
        openMyStuff { u -> clear(u) }
        rule.waitForText("No items yet.")
        rule.onNodeWithText("New item").performClick()
        // The chat composer must show the prefilled request within 10 seconds.
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasSetTextAction() and hasText("Help me add a new item to my shopping list."))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun listsMarkedDoneTogether() {
        openMyStuff { u ->
            clear(u)
            TestApp.server.addShoppingList(u, "Camping gear", "Tent")
            TestApp.server.addShoppingList(u, "Groceries", "Milk")
            TestApp.server.addShoppingList(u, "Books", "Atlas")
        }
        rule.waitForText("Books")
        dumping {
            // Books stays unticked, so it must not appear in the done set below.
            boxOf("Camping gear").performScrollTo().performClick()
            boxOf("Groceries").performScrollTo().performClick()
            rule.onNodeWithText("Done looking for Item(s)").performScrollTo().performClick()
            // Exact set equality, so the test fails if Books is marked done too or either ticked
            // list is left out.
            rule.waitUntil(5000) {
                user().shoppingLists.values.filter { it.get("intent_status").asString == "done" }
                    .map { it.get("title").asString }.toSet() == setOf("Camping gear", "Groceries")
            }
        }
    }

    @Test
    fun purchaseViewShowsTheProductAndOpensAnOffer() {
        openMyStuff { u -> clear(u); pricedList(u) }
        rule.waitForText("Camping gear")
        dumping {
            rule.onNodeWithText("Camping gear").performClick()
            rule.waitForText("Tent")
            rule.onNodeWithText("Tent").performClick()
            rule.waitForText("$99")
            rule.onNodeWithText("Tent").assertExists()
            rule.onNodeWithText("Shop B").performScrollTo().performClick()
            rule.waitForIdle()
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // Pulls the started intents in turn until the first ACTION_VIEW. The sequence ends
            // when nextStartedActivity returns null, and first then throws if nothing matched.
            val opened = generateSequence { app.nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
            assertEquals("https://b.example/tent", opened.dataString)
        }
    }

    @Test
    fun favoriteRemovedFromTheFavoritesGrid() {
        openMyStuff { u ->
            clear(u)
            u.favorites["f1"] = json("""{"id":"f1","userId":"${u.id}","product":{"title":"Red kettle","imageUrl":"${image("k1")}",
                "Price":"$30","offers":[{"title":"Shop","url":"https://shop.example/k1"}],"itemId":"k1"}}""")
            u.favorites["f2"] = json("""{"id":"f2","userId":"${u.id}","product":{"title":"Blue mug","imageUrl":"${image("m1")}",
                "Price":"$8","offers":[],"itemId":"m1"}}""")
        }
        dumping {
            // The grid images load from the test server, so this waits up to 10 seconds for them.
            rule.waitUntil(10_000) {
                rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Favorite item image")).fetchSemanticsNodes().isNotEmpty()
            }
            // The opened view must show both titles, Blue mug and Red kettle.
            rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Favorite item image"))[0].performClick()
            rule.waitForText("Blue mug")
            rule.onNodeWithText("Red kettle").assertExists()
            // The first Favorite node is tapped. The server must then keep only f2, which ties
            // that node to Red kettle.
            rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Favorite"))[0].performClick()
            rule.waitRunning { user().favorites.keys == setOf("f2") }
        }
    }
}
