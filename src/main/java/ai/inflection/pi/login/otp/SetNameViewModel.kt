/*
 * Holds the Compose state for a name-entry step: the typed name, an optional error message, a
 * loading flag and a terms sentence split into segments. It has no methods, so callers read and
 * write these fields directly.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.ui.components.TextSegment
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.AuthService
import links.UrlOpener
import retrofit2.Retrofit

class SetNameViewModel(
    retrofit: Retrofit,
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    val urlOpener: UrlOpener,
    val loginSessionDataManager: LoginConfig
) : ViewModel() {
    /**
     * Only this service is kept, because retrofit is a plain constructor parameter and not a
     * stored property.
     */
    val api = retrofit.create(AuthService::class.java)

    // Name values
    val name = mutableStateOf("")
    /**
     * "Terms of Use" maps to TERMS_OF_SERVICE, the same key SetOTPViewModel pairs with "Terms of
     * Service".
     */
    val termsText =
        TextSegment.Segmenter.segment(
            "You agree to receive automated text messages from us, even if your mobile number is listed on any do-not-call registry. You also agree to our Terms of Use and acknowledge our Privacy Policy. Message frequency varies. Message and data rates may apply. Text STOP to cancel.",
            mapOf(
                "Terms of Use" to "TERMS_OF_SERVICE",
                "Privacy Policy" to "PRIVACY_POLICY"
            )
        )

    val nameError = mutableStateOf<String?>(null)

    val isLoading = mutableStateOf(false)
}
