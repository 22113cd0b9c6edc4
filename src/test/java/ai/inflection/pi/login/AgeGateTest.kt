/*
 * Drives the age gate through the whole app. start shapes the server's user state, marks the
 * install as onboarded and online, and launches MainActivity, so each test sees the root screen
 * that the server's age answer leads to. The tests cover answering 18 or older, a server error
 * while saving that answer, and the under-18 resources screen.
 */
package ai.inflection.pi.login

import ai.inflection.pi.onboarded
import ai.inflection.pi.clickText
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.waitForText
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.User

/** The root states of an onboarded user whose age the server doesn't know, or who is under 18. */
@RunWith(RobolectricTestRunner::class)
class AgeGateTest : AppTest() {
    private fun start(user: (User) -> Unit) {
        // Set before the launch, so the app's first requests already see this user state.
        TestApp.server.setUserState(user)
        onboarded()
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun choosingAnAgeSavesItAndTheRootRoutesOnToLogin() {
        // A null ageVerified means the server has no age on record, so the app opens the age
        // check.
        start { it.ageVerified = null }
        rule.waitForText("Just checking...")
        rule.clickText("I’m 18 or older")
        rule.clickText("Continue")
        rule.waitForText("Continue with phone")
        // The start may make more than one trial user; the app's own is the one that answered.
        assertEquals(true, TestApp.server.users().any { it.ageVerified == true })
    }

    @Test
    fun serverErrorOnTheAgeGateShowsTheMessage() {
        // A 500 status makes the server fail the age save, and the app shows its own retry message
        // rather than the server's.
        start { it.ageVerified = null; it.createUserErrorStatus = 500 }
        rule.clickText("I’m 18 or older")
        rule.clickText("Continue")
        rule.waitForText("Failed to verify age. Please try again.")
    }

    @Test
    fun underEighteenGetsResourcesWhoseButtonOpensTheHelpline() {
        start { it.ageVerified = false }
        rule.clickText("Resources for you")
        // Robolectric records the started ACTION_VIEW intent instead of opening it, and only its
        // action and https scheme are checked.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https", opened.data?.scheme)
    }
}
