/*
 * Holds the Compose state for the security-code step: header and resend labels, the typed code, an
 * error message and a segmented terms sentence. It also builds an AuthService client and exposes
 * analytics, URL-opening and login config dependencies to callers.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.root.RootStateStream
import ai.inflection.pi.ui.components.TextSegment
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.AuthService
import auth.AuthenticationTokenStorage
import links.UrlOpener
import retrofit2.Retrofit

class SetOTPViewModel(
    retrofit: Retrofit,
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    private val authenticationTokenStorage: AuthenticationTokenStorage,
    rootStateStream: RootStateStream,
    val urlOpener: UrlOpener,
    val loginSessionDataManager: LoginConfig,
) : ViewModel() {
    val api = retrofit.create(AuthService::class.java)

    /**
     * The newline splits the header into two lines when it is shown.
     */
    val headerText = mutableStateOf("We've sent you a security code.\nPlease type it here:")
    val resendLabel = mutableStateOf("I didn't receive a text message")
    val code = mutableStateOf("")
    /**
     * Starts as null, and a String here holds the message to show.
     */
    val error = mutableStateOf<String?>(null)
    /**
     * Uses the same two link keys as SetNameViewModel, though here the phrase reads "Terms of
     * Service".
     */
    val termsText =
        TextSegment.Segmenter.segment(
            "By continuing to chat with Pi, you are agreeing to our Terms of Service and Privacy Policy",
            mapOf(
                "Terms of Service" to "TERMS_OF_SERVICE",
                "Privacy Policy" to "PRIVACY_POLICY"
            )
        )
}
