/*
 * Verifies the entered one-time code on a background coroutine, then either records login
 * analytics and opens the notification permission screen, or records error analytics and shows an
 * error message. The extension works through the view model's code, api, loginSessionDataManager,
 * analytics, eventsAnalytics and error members. UI work is switched back to the main dispatcher
 * after the IO work. Any exception thrown anywhere in the try block, not only a failed
 * verification, leads to the error path.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.login.AuthFlowType
import ai.inflection.pi.login.LoginAnalyticsMapper
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.networking.VerifyOTPRequest
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.skydoves.sandwich.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogTag

/**
 * Returns at once, because the work runs in viewModelScope on the IO dispatcher; the caller sees
 * the outcome only through navigation or the error value.
 */
fun SetOTPViewModel.onSubmitOTP(navController: NavController) {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            // Throws when the verification response is not successful
            api.verifyOTP(VerifyOTPRequest(code.value)).getOrThrow()

            // The Home route maps to PROMPT, Onboarding maps to MENU, and any other route maps to
            // UNKNOWN.
            val source = when (loginSessionDataManager.loginMethod) {
                is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
                is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
                else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
            }
            analytics.track(LoginAnalyticsMapper.loginEvent(source))

            // Get login source from login flow data manager
            val route = loginSessionDataManager.loginMethod
            val loginSource = when (route) {
                is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
                is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
                else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
            }

            // Track successful login
            val provider = LoginAnalyticsMapper.AuthProvider.PHONE
            // Only MENU reports the profile flow key; PROMPT and UNKNOWN both report onboarding,
            // so a Home route gives PROMPT and then the onboarding value.
            val loginSourceKey = when (loginSource) {
                LoginAnalyticsMapper.LoginSource.MENU -> AuthFlowType.PROFILE.value
                else -> AuthFlowType.ONBOARDING.value
            }
            eventsAnalytics.track(
                EventsTrack(
                    name = "auth_flow:login_complete",
                    properties = mapOf(
                        "auth_method" to provider.value,
                        "login_source" to loginSourceKey
                    )
                )
            )

            // Track onboarding completion
            analytics.track(
                AnalyticsEvent(
                    "onboarding:completed",
                    mapOf(
                        "provider" to LoginAnalyticsMapper.AuthProvider.PHONE_NUMBER.value
                    )
                )
            )

            // The coroutine runs on IO, so navigation is moved to the main thread.
            withContext(Dispatchers.Main) {
                // The same destination is passed for both the allow and the cancel arguments of
                // the permission route.
                navController.navigate("NOTIFICATION_PERMISSION_REQUEST?onAllowDestination=GET_BACK_HOME&onCancelDestination=GET_BACK_HOME")
            }
        } catch (e: Exception) {

            val TAG = LogTag.tag(this)
            // An exception without a message is logged as an empty string.
            Log.e(TAG, e.localizedMessage ?: "")

            // Get login source from login flow data manager
            val route = loginSessionDataManager.loginMethod
            val loginSource = when (route) {
                is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
                is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
                else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
            }

            // Track failed OTP submission
            val provider = LoginAnalyticsMapper.AuthProvider.PHONE_NUMBER
            // The error event carries the source mapped from the route and the fixed phone-number
            // provider.
            analytics.track(
                AnalyticsEvent(
                    "onboarding:verification-code-submitted-error",
                    mapOf(
                        "source" to loginSource.value,
                        "provider" to provider.value
                    )
                )
            )

            // Track failed login
            eventsAnalytics.track(
                EventsTrack(
                    name = "auth_flow:oauth_fail",
                    properties = mapOf(
                        "provider_name" to provider.value,
                        "error_type" to "",
                        "error_message" to ""
                    )
                )
            )

            // Every failure, whether from the network or elsewhere, shows this same invalid-code
            // text, set on the main thread.
            withContext(Dispatchers.Main) {
                error.value = "Hmm, the code you entered is invalid"
            }
        }
    }

}
