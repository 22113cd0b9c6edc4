package ai.inflection.pi.login

import ai.inflection.pi.agreeToTerms
import ai.inflection.pi.clickText
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.User

/** Sign-up from the onboarding pager through age verification (a phone-sized screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignUpTest : AppTest() {
    /** A fresh install: the intro's last page, Sign up, then the age verification screen. */
    private fun openAgeVerification(user: (User) -> Unit = { }) {
        TestApp.server.setUserState(user)
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        rule.clickText("Sign up")
        rule.waitForText("Just checking...")
    }

    @Test
    fun onboardingSignUpVerifiesTheAgeThenOpensSignUp() {
        openAgeVerification { it.termsAgreed = null }
        rule.clickText("I’m 18 or older")
        rule.agreeToTerms()
        rule.clickText("Continue")
        rule.waitForText("Create an account")
        rule.waitForText("Sign up with your account")
        val user = TestApp.server.users().single { it.termsAgreed == true }
        assertEquals(true, user.ageVerified)
        assertEquals(true, user.termsAgreed)
        // Still a trial user: the account is made on the sign-up screen, not by the age step.
        assertEquals(true, user.trial)
    }

    /** The terms must be agreed to; a server error shows the server's message; under 18 gets resources. */
    @Test
    fun termsAndServerErrorAreShownAndUnderEighteenGetsResources() {
        openAgeVerification { it.createUserErrorStatus = 500; it.termsAgreed = null }
        rule.clickText("I’m under 18")
        rule.clickText("Continue")
        rule.waitForText("You must agree to the Terms of Service to continue.")
        rule.agreeToTerms()
        rule.clickText("Continue")
        rule.waitForText("The user could not be updated")
        TestApp.server.setUserState { it.createUserErrorStatus = null }
        rule.clickText("Continue")
        rule.waitForText("Resources for you")
        assertEquals(false, TestApp.server.users().single { it.termsAgreed == true }.ageVerified)
    }
}
