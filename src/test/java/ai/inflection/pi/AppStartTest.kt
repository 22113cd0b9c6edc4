/*
 * Drives the app's start routing against the shared stub server. Each test shapes the server's
 * user state, may mark the intro as seen, reports the device online and launches MainActivity into
 * the scenario that AppTest closes afterwards. It then waits up to 20 seconds for the text or
 * server event that route should produce. The retry test changes the server's state between the
 * failed start and the tap on Retry.
 */
package ai.inflection.pi

import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.User

/** The app's start: PiApplication, MainActivity, the root view model's routing on the server's answer. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    /**
     * The user lambda edits the server's state before launch, and the onboarded flag is written to
     * preferences before the activity can read it.
     */
    private fun start(onboarded: Boolean = false, user: (User) -> Unit = {}) {
        TestApp.server.setUserState { user(it) }
        if (onboarded) {
            onboarded()
        }
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun newInstallIsRoutedHomeToOnboardingAndReportsTheInstall() {
        start()
        rule.waitUntil(20_000) { TestApp.server.events().any { it.get("name").asString == "app_installed" } }
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // Scrolls the intro pager to its third page, index 2, where the sign-up entry shows.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        rule.waitForText("Sign up")
    }

    @Test
    fun waitListedUserSeesTheWaitList() {
        start { it.startErrorCode = "waitlisted" }
        rule.waitForText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.forced_update_title))
    }

    @Test
    fun suspendedUserSeesWhyAndTheLink() {
        start { it.startErrorCode = "suspended"; it.startError = "Your account is on hold."; it.startErrorUrl = "https://company.example/help" }
        rule.waitForText("Your account is on hold.")
        rule.waitForText("Learn more")
    }

    @Test
    fun userWhoIsNotAgeVerifiedGetsResourcesForYou() {
        start(onboarded = true) { it.ageVerified = false }
        rule.waitForText("We care about you")
    }

    @Test
    fun failedStartShowsErrorAndRetryAsksAgain() {
        start(onboarded = true) { it.startErrorCode = "overloaded"; it.startErrorStatus = 503 }
        rule.waitForText("Retry")
        // Clearing the error code before the tap lets the retried start succeed, so the next
        // screen can only come from a second request.
        TestApp.server.setUserState { it.startErrorCode = null; it.ageVerified = false }
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("We care about you")
    }
}
