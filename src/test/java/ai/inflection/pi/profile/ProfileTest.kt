package ai.inflection.pi.profile

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.developeroptions.OverrideFeatureFlagsNavView
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.effect.MessageEffect
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import android.app.Application
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.ExperimentFlag
import stubs.server.User

/** The profile sheet and what it opens, from a signed-in start (chat → Discover → profile icon). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    private val phone = "+15551239009"
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun start(state: (User) -> Unit = {}) {
        TestApp.server.setUserState { it.firstName = "Ada"; it.fullName = "Ada Lovelace"; it.history = null; state(it) }
        online()
        signedIn(phone)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
    }

    /** The chat offers no Discover control: its view model posts DiscoverClick (as its onDiscoverClick does). */
    private fun openProfile(state: (User) -> Unit = {}) {
        start(state)
        val chat = viewModel<MessageViewModel>()
        chat.viewModelScope.launch { chat.handleLoginAction(MessageEffect.DiscoverClick) }
        rule.waitUntil(20_000) { rule.onAllNodes(hasContentDescription("profile")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("profile").performClick()
        rule.waitForText("Account")
    }

    private inline fun <reified T> viewModel(): T = navViewModel(T::class.java)

    /** Scrolls a list that holds [text] (lazy rows are composed only when near) and taps it. */
    private fun click(text: String) {
        find(text)
        val node = rule.onAllNodesWithText(text).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun find(text: String) =
        rule.waitUntil(20_000) {
            rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() ||
                rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
                    runCatching { rule.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(text)) }.isSuccess
                }
        }

    /** The sheet is gone and the chat (its menu button) shows. */
    private fun backInTheChat() = rule.waitUntil(10_000) {
        rule.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() &&
            rule.onAllNodes(hasText("Privacy policy")).fetchSemanticsNodes().isEmpty()
    }

    private fun user() = TestApp.server.userByPhone(phone)

    @Test
    fun profileSheetShowsHeaderRowsOpensLinksSharesAndCloses() {
        openProfile()
        rule.waitForText("Ada Lovelace")
        find("Build 1.20.39 (96)")
        rule.waitForText("Log out")
        click("Privacy policy")
        rule.waitForIdle()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://chatapp.example/privacy-policy", link.dataString)
        click("Terms of service")
        rule.waitForIdle()
        assertEquals("https://chatapp.example/privacy-policy#terms-of-service", shadowOf(app).nextStartedActivity.dataString)
        click("Share Pi with others")
        rule.waitForIdle()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Privacy policy")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun accountEditSavesOnTheServerThenLocally() {
        openProfile()
        click("Account")
        rule.waitForText("What should Pi call you?")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Countess")
        click("Save changes")
        rule.waitUntil(10_000) { user().firstName == "Countess" }
        click("Cancel")
        find("Privacy policy")
    }

    @Test
    fun supportRequestValidatesEmailAndIsSent() {
        openProfile()
        click("Give feedback")
        click("Request help")
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("ada@nowhere")
        fields[1].performTextInput("Voice stops")
        fields[2].performTextInput("The voice stops after a minute.")
        click("Submit")
        rule.waitForText(app.getString(2131689669))
        fields[0].performTextReplacement("ada@example.com")
        click("Submit")
        rule.waitUntil(10_000) { user().tickets.isNotEmpty() }
        val t = user().tickets[0]
        assertEquals("ada@example.com", t.get("email").asString)
        assertEquals("Voice stops", t.get("summary").asString)
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToTheLanding() {
        openProfile()
        click("Log out")
        rule.waitForText("Sign up")
        assertTrue(!app.getSharedPreferences("authentication", 0).getBoolean("logged_in", false))
    }

    @Test
    fun developerOptionsListFlagsAndOverrideOne() {
        start()
        val store = component().remoteConfigStore.get()
        assertTrue(store.getBooleanConfig(ExperimentFlag.DISCOVER_ANDROID))
        scenario!!.onActivity { it.setContent { OverrideFeatureFlagsNavView(rememberNavController()) } }
        rule.waitForText("call_pi_android_enabled")
        rule.waitForText("facebook_log_in_android_enabled")
        click("discover_android")
        rule.waitForText("(Overridden)")
        assertTrue(!store.getBooleanConfig(ExperimentFlag.DISCOVER_ANDROID))
    }
}
