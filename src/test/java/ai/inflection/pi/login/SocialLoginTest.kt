/*
 * Signs in with Google and Facebook without showing their own screens. start shapes the server
 * user, marks the intro as seen and launches MainActivity. signInWithGoogle clicks a Google
 * button, builds the account picker's result Intent, and hands it to the activity through
 * Robolectric once the app's result listener is in place. The server matches accounts by
 * socialKey, the provider name and token joined by a colon. A test that adds a user with that key
 * therefore gets a login, while a new token takes the sign-up path. The Facebook test reads the
 * SDK's own login request back from the started Intent and answers it with an AccessToken.
 */
package ai.inflection.pi.login

import ai.inflection.pi.onboarded
import ai.inflection.pi.clickText
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.waitForText
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.User

/**
 * Google and Facebook sign-in from the login landing. The account picker (Google) and the login
 * screen (Facebook SDK) are not the app's: the test hands the activity their result, as the
 * platform would, and the app's code runs on (result stream, server login, routing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialLoginTest : AppTest() {
    private fun start(user: (User) -> Unit = { }) {
        TestApp.server.setUserState(user)
        onboarded()
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Continue with Google, and the account picker's answer: an id token, or the failed status. */
    private fun signInWithGoogle(token: String?, status: Status = Status.RESULT_SUCCESS, button: String = "Continue with web account") {
        rule.clickText(button)
        val data = Intent()
        // The status extra is always set, but the credential is added only with a token, so a null
        // token with a failing status gives a failed pick.
        SafeParcelableSerializer.serializeToIntentExtra(status, data, "status")
        if (token != null) {
            // The nine-parameter constructor is taken by reflection and made accessible. The token
            // is its seventh argument, beside a fixed email and display name, and nulls fill the
            // rest.
            val credential = SignInCredential::class.java.declaredConstructors.single { it.parameterCount == 9 }
                .apply { isAccessible = true }
                .newInstance("ada@mail.example", "Ada", null, null, null, null, token, null, null) as SignInCredential
            SafeParcelableSerializer.serializeToIntentExtra(credential, data, "sign_in_credential")
        }
        // The screen starts listening for results on a background thread (the sign-up screen takes
        // over the landing's listener): wait until one listener stays.
        val results = component().localStore.get().events as MutableSharedFlow<*>
        // The count is checked again after 200 ms, so a moment when it passes through 1 during the
        // handover between screens does not let the result go out too early.
        rule.waitUntil(5_000) { results.subscriptionCount.value == 1 }
        Thread.sleep(200)
        rule.waitUntil(5_000) { results.subscriptionCount.value == 1 }
        scenario!!.onActivity { activity ->
            val picker = Intent("one-tap")
            // startActivityForResult leaves Robolectric a pending request for this Intent.
            // receiveResult matches it and delivers RESULT_OK with the data to the activity's
            // result handling, as the platform would after the picker closes.
            activity.startActivityForResult(picker, 9000)
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data)
        }
    }

    @Test
    fun knownGoogleAccountLogsInThroughTheNotificationStepToTheChat() {
        TestApp.server.addPhoneUser("+15552220001", "Ada").socialKey = "google:token-ada"
        // The permission is granted before launch. The notification step then needs no click here,
        // unlike the sign-up tests that press No thanks.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start()
        // Without its flag there is no Facebook button.
        rule.waitForText("Continue with web account")
        rule.onAllNodesWithText("Continue with social account").assertCountEquals(0)
        signInWithGoogle("token-ada")
        rule.waitForText("Nice. Your conversations with Pi will now be saved to your account.")
        rule.waitForText("How’s it going, Ada?")
    }

    @Test
    fun unknownGoogleAccountSignsUpThroughAgeVerification() {
        start()
        signInWithGoogle("token-new")
        rule.clickText("I’m 18 or older")
        rule.waitForText("What name do you go by?")
        // onNode needs a single match, so the name screen has exactly one text field and one
        // toggle.
        rule.onNode(hasSetTextAction()).performTextInput("Nia")
        rule.onNode(isToggleable()).performClick()
        rule.clickText("Continue")
        rule.clickText("No thanks")
        rule.waitForText("Nice. Your conversations with Pi will now be saved to your account.")
        rule.waitForText("How’s it going, Nia?")
        // The new account's socialKey is the provider plus the picker's token, and naming the
        // account ends its trial state.
        val user = TestApp.server.users().single { it.socialKey == "google:token-new" }
        assertEquals(false, user.trial)
        assertEquals("Nia", user.firstName)
    }

    /** The landing's sign-up link: age verification, then the sign-up screen makes a Google account. */
    @Test
    fun signUpScreenMakesAGoogleAccount() {
        start()
        rule.clickText("Sign up")
        rule.clickText("I’m 18 or older")
        // Waits for the terms line so that the toggle exists before it is clicked.
        rule.waitForText("I agree to the Terms of Service and Privacy Policy")
        rule.onNode(isToggleable()).performClick()
        rule.clickText("Continue")
        // Uses the sign-up screen's own Google button, whose result reaches the listener that
        // screen took over from the landing.
        signInWithGoogle("token-signup", button = "Sign up with your account")
        rule.clickText("No thanks")
        rule.waitForText("Nice. Your conversations with Pi will now be saved to your account.")
        assertEquals(false, TestApp.server.users().single { it.socialKey == "google:token-signup" }.trial)
    }

    /** A user the server counts as EU/UK is asked about data use before the notification step. */
    @Test
    fun euUkUserSeesTheDataAccessPolicyAfterLogin() {
        TestApp.server.addPhoneUser("+15552220002", "Bea").socialKey = "google:token-bea"
        start { it.euUk = true }
        signInWithGoogle("token-bea")
        rule.waitForText("Help make the assistant better")
        rule.clickText("Next")
        rule.waitForText("Pi loves to be as helpful as it can be.")
    }

    /** Behind its flag: Continue with Facebook, and the Facebook login screen's answer for this token. */
    @Test
    fun facebookLoginBehindItsFlagLogsInAKnownAccount() {
        TestApp.server.addPhoneUser("+15552220003", "Cy").socialKey = "facebook:fb-token-cy"
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Adding the flag name to the user's features makes the app show the Facebook button.
        start { it.featuresEnabled.add("facebook_log_in_android_enabled") }
        rule.clickText("Continue with social account")
        var activity: Activity? = null
        scenario!!.onActivity { activity = it }
        // The SDK starts its login activity for a result on its own schedule, so the test waits
        // until Robolectric has recorded it before taking it.
        rule.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // The SDK's request is read back from the Intent, so the token result answers the request
        // the app actually made.
        val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The token string is the part of the socialKey after facebook:, which is how the server
        // finds the user added above.
        val token = AccessToken("fb-token-cy", "0", "fb-user-cy", listOf("public_profile", "email"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // The result goes under the extra key from which the SDK's LoginFragment reads it.
        val data = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        scenario!!.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, data) }
        // The greeting with the added user's name shows that the login matched that account.
        rule.waitForText("How’s it going, Cy?")
    }

    @Test
    fun accountPickerErrorShowsTheAppsMessage() {
        start()
        // A null token sends only the INTERNAL_ERROR status, so the app shows its generic error
        // text.
        signInWithGoogle(null, Status(CommonStatusCodes.INTERNAL_ERROR))
        rule.waitForText("Apologies, an unexpected error has occurred. Please try again later.")
    }
}
