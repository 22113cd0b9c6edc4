/*
 * Walks through Discover against stub topics. openDiscover seeds the user's full name, signs in,
 * launches and waits for the chat greeting before tapping Discover, then waits for the feed's
 * history card. Each topic added with addTopic gets a page whose related topics append ": idea n"
 * to the parent title. A related page of a related page therefore reads "title: idea 1: idea 1".
 */
package ai.inflection.pi.discover

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.tapDiscover
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Discover from a signed-in start, opened by the chat's Discover control. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest : AppTest() {
    private fun openDiscover() {
        TestApp.server.setUserState { it.fullName = "Ada Lovelace" }
        signedIn("+15558880002")
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.tapDiscover()
        rule.waitForText("Manage your history")
    }

    /** Waits until the screen's list holds this text, scrolls to it and returns it. */
    private fun show(text: String) = rule.waitUntil(20_000) {
        // performScrollToNode fails while the text is not yet in the list. The failure is caught
        // and retried until the list holds the text or 20 seconds pass.
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    private fun open(text: String) {
        show(text)
        // The tap works only after show has scrolled the item onto the screen.
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun feedShowsGreetingNameHistoryCardAndTopics() {
        openDiscover()
        rule.waitForText("Hello, ")
        rule.waitForText("Ada Lovelace")
        rule.waitForText("Sleeping better")
    }

    @Test
    fun topicPageStreamsInWithItsRelatedTopics() {
        val title = "Growing tomatoes"
        TestApp.server.addTopic(title)
        openDiscover()
        open(title)
        rule.waitForText("A stand-in overview of $title")
        show("$title: idea 1")
    }

    @Test
    fun relatedTopicOpensInPlaceOfTheCurrentOne() {
        val title = "Learning chess"
        TestApp.server.addTopic(title)
        openDiscover()
        open(title)
        open("$title: idea 1")
        show("$title: idea 1: idea 1")
        // The related page replaced its parent: its close goes back to the feed.
        rule.onNodeWithContentDescription("close").performClick()
        show("Manage your history")
    }

    @Test
    fun moreIdeasBringsNewRelatedTopics() {
        val title = "Baking bread"
        TestApp.server.addTopic(title)
        openDiscover()
        open(title)
        // The first batch of related topics reaches idea 3, and More ideas brings a later batch
        // reaching idea 6.
        show("$title: idea 3")
        open("More ideas")
        show("$title: idea 6")
    }

    @Test
    fun profileIconOpensProfileAndCloseGoesBackToTheChat() {
        openDiscover()
        rule.onNodeWithContentDescription("profile").performClick()
        rule.waitForText("Voice settings")
        // The back press goes through the activity's dispatcher, as the system back button would,
        // and returns from the profile to the feed.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Manage your history")
        rule.onNodeWithContentDescription("close").performClick()
        rule.waitForText("How’s it going, Ada?")
    }
}
