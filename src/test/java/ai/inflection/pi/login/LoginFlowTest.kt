/*
 * Walks the phone login from MainActivity's launch. start resets the server's user state,
 * optionally marks the intro as seen, and launches the app. submitNumber and submitCode drive the
 * phone and code screens through type, which waits for an enabled text field before typing. The
 * server issues the security codes, and the tests read them back with lastCodeFor using the number
 * in +1 form, since ten digits are typed and the server stores the number with that prefix. The
 * tests cover the intro pager, a new number, a known number with a wrong code, and an invalid
 * number.
 */
package ai.inflection.pi.login

import ai.inflection.pi.onboarded
import ai.inflection.pi.clickText
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Onboarding and phone login, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : AppTest() {
    /** A fresh install; onboarded = the intro was seen before, so the start opens the login landing. */
    private fun start(onboarded: Boolean) {
        TestApp.server.setUserState { }
        if (onboarded) {
            onboarded()
        }
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun type(text: String) {
        // Waits up to ten seconds because the next screen's field may not exist or be enabled yet.
        // onNode afterwards fails if more than one enabled text field matches.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and isEnabled()).performTextInput(text)
    }

    /** The code screen's Continue, below the fold of its list. */
    private fun submitCode(code: String) {
        type(code)
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Continue"))
        rule.clickText("Continue")
    }

    /** From the login landing: phone button, the number, Continue. */
    private fun submitNumber(number: String) {
        rule.clickText("Continue with phone")
        rule.waitForText("Please enter your phone number below:")
        type(number)
        rule.clickText("Continue")
    }

    @Test
    fun onboardingPagerLogInOpensTheLoginLanding() {
        start(onboarded = false)
        // On a fresh install the pager can take up to twenty seconds to appear. Index 2 is the
        // page that carries Log in.
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        rule.clickText("Log in")
        rule.waitForText("Continue with phone")
        rule.waitForText("Don't have an account?")
    }

    @Test
    fun newNumberGivesNameThenCodeAndLogsInToTheChat() {
        start(onboarded = true)
        submitNumber("5551110001")
        rule.waitForText("What name do you go by?")
        type("Grace")
        rule.clickText("Create Account")
        rule.waitForText("We've sent you a security code.")
        // lastCodeFor returns the code the server sent to this number. It would be null if no code
        // went out, and the !! then fails the test.
        submitCode(TestApp.server.lastCodeFor("+15551110001")!!)
        // No thanks passes the notification step that comes between the code and the chat.
        rule.clickText("No thanks")
        rule.waitForText("Nice. Your conversations with Pi will now be saved to your account.")
        rule.waitForText("How’s it going, Grace?")
        // The name typed on the name screen is stored on the server user made for this number.
        assertEquals("Grace", TestApp.server.userByPhone("+15551110001").firstName)
    }

    @Test
    fun knownNumberGoesStraightToTheCodeAndAWrongCodeIsRefused() {
        // The number is registered before launch, so the login skips the name screen and goes
        // straight to the code.
        TestApp.server.addPhoneUser("+15551110002", "Ada")
        start(onboarded = true)
        submitNumber("5551110002")
        rule.waitForText("We've sent you a security code.")
        val code = TestApp.server.lastCodeFor("+15551110002")!!
        // Picks a code sure to differ from the one sent: 111111 when the server sent 000000,
        // otherwise 000000.
        submitCode(if (code == "000000") "111111" else "000000")
        rule.waitForText("Hmm, the code you entered is invalid")
    }

    @Test
    fun invalidNumberShowsTheMessageAndNoTextReentersTheNumber() {
        TestApp.server.addPhoneUser("+15551110003", "Ada")
        start(onboarded = true)
        // A one-digit number is refused on the phone screen itself, before any code is sent.
        submitNumber("1")
        rule.waitForText("Invalid Phone Number")
        // A real number: the code screen, then "I didn't receive a text" asks for the number again.
        rule.onNode(hasSetTextAction() and isEnabled()).performTextClearance()
        type("5551110003")
        rule.clickText("Continue")
        rule.waitForText("We've sent you a security code.")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("I didn't receive a text message"))
        rule.clickText("I didn't receive a text message")
        rule.waitForText("Let's try again. Please enter your phone number below:")
    }
}
