/*
 * Builds the coroutine body that runs when a name is submitted. It creates the user through the
 * API and records a success or error analytics event. It then switches to the main dispatcher to
 * either go to the OTP screen or show an error. trackSubmit serves both outcomes and derives the
 * onboarding source from the stored login method.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.login.LoginAnalyticsMapper
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.networking.CreateUserRequest
import ai.inflection.pi.root.networking.UserResponse
import androidx.navigation.NavController
import com.skydoves.sandwich.getOrThrow
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.tag

// Body of the coroutine launched when the user submits their name.
internal fun SetNameViewModel.onSubmitName(navController: NavController): suspend CoroutineScope.() -> Unit = {
    try {
        // getOrThrow turns a failed API response into an exception, so every failure lands in the
        // catch block; a null phone number is sent as an empty string.
        val response: UserResponse = api.createUser(
            CreateUserRequest(
                name.value,
                loginSessionDataManager.phoneNumber ?: "",
                null
            )
        ).getOrThrow()
        trackSubmit("onboarding:details-submitted")
        // UI state and navigation are touched only on Main; isLoading is cleared on both paths so
        // the spinner always stops.
        withContext(Dispatchers.Main) {
            isLoading.value = false
            navController.navigate("OTP")
        }
    } catch (e: Exception) {
        // localizedMessage may be null, in which case an empty message is logged.
        Log.e(this.tag, e.localizedMessage ?: "")
        trackSubmit("onboarding:details-submitted-error")
        withContext(Dispatchers.Main) {
            nameError.value = "Something went wrong, please try again"
            isLoading.value = false
        }
    }
}

private fun SetNameViewModel.trackSubmit(eventName: String) {
    val origin = loginSessionDataManager.loginMethod
    // Home maps to PROMPT and Onboarding to MENU; any other login method gives UNKNOWN.
    val onboarding = when (origin) {
        is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
        is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
        else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
    }
    val provider = LoginAnalyticsMapper.AuthProvider.PHONE_NUMBER
    analytics.track(
        AnalyticsEvent(
            name = eventName,
            properties = mapOf(
                "onboarding" to onboarding.value,
                "provider" to provider.value
            )
        )
    )
}
