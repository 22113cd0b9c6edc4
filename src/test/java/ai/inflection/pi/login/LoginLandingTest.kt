/*
 * Tests the login landing screen. start resets the server's user state, marks the intro as seen,
 * and writes the given LoginRoute into the component's login config before launch, which decides
 * how the landing opens. The tests check back navigation around the sign-up path, and the route
 * the chat's optional prompt uses through age verification to the value proposition.
 */
package ai.inflection.pi.login

import ai.inflection.pi.onboarded
import ai.inflection.pi.agreeToTerms
import ai.inflection.pi.clickText
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.waitForText
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login landing of an onboarded user who is not signed in (a phone-sized screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginLandingTest : AppTest() {
    private fun start(route: LoginRoute = LoginRoute.Start) {
        TestApp.server.setUserState { }
        onboarded()
        // Written before the launch so the landing opens for this route. The default Start gives
        // the plain landing with its Sign up link.
        component().loginConfig.get().loginMethod = route
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun signUpLinkOpensAgeVerificationAndBackOnTheLandingClosesTheApp() {
        start()
        rule.clickText("Sign up")
        rule.waitForText("Just checking...")
        // Back from the age check returns to the landing rather than leaving the app.
        Espresso.pressBack()
        rule.waitForText("Welcome back!")
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        // pressBackUnconditionally does not throw when back closes the activity, which plain
        // pressBack would. isFinishing then confirms that the landing was the root.
        Espresso.pressBackUnconditionally()
        assertTrue(activity!!.isFinishing)
    }

    /** As the chat's optional sign-in prompt opens it: Not now, the age, then the value proposition. */
    @Test
    fun notNowVerifiesTheAgeThenTheValuePropOffersBothWays() {
        start(LoginRoute.Home(false))
        rule.clickText("Not now")
        rule.clickText("I’m 18 or older")
        rule.agreeToTerms()
        rule.clickText("Continue")
        rule.waitForText("Pi's better when you create an account.")
        // Create an account leads back through Not now and the age check, so the second pass ends
        // on the other choice of the value proposition.
        rule.clickText("Create an account")
        rule.clickText("Not now")
        rule.clickText("I’m 18 or older")
        rule.agreeToTerms()
        rule.clickText("Continue")
        rule.clickText("I don't want an account")
        rule.waitForText("Pi loves to be as helpful as it can be.")
        // Choosing no account sends an onboarding:skip tracking event, which is found among the
        // events the server received.
        assertTrue(TestApp.server.events().any { it.get("name")?.asString == "onboarding:skip" })
    }
}
