/*
 * Submits a phone number for the phone-entry view model. It asks the API whether the number is
 * registered, tracks a submitted or resubmitted event depending on `config.isReenter`, then
 * navigates. Any exception tracks the matching error event and shows an error message. The finally
 * block always sets `showRetry` to false. Navigation and UI state writes switch to
 * `Dispatchers.Main`, while API calls run on the caller's dispatcher.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.login.LoginAnalyticsMapper.AuthProvider
import ai.inflection.pi.login.LoginAnalyticsMapper.LoginSource
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.networking.CreateUserRequest
import ai.inflection.pi.login.networking.VerifyPhoneNumberResponse
import androidx.navigation.NavController
import com.skydoves.sandwich.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SetPhoneNumberViewModel.submitPhoneNumberCoroutine(
  internationalFormat: String,
  navController: NavController,
) {
  try {
    // `getOrThrow` turns a failed response into an exception, so a failure skips analytics and
    // navigation and goes straight to the catch block.
    val verifyResponse: VerifyPhoneNumberResponse = api.verifyPhoneNumber(internationalFormat).getOrThrow()
    if (config.isReenter) {
      // `Home` maps to `PROMPT`, `Onboarding` to `MENU`, and any other login method to `UNKNOWN`;
      // all four branches repeat this same mapping.
      val source = when(loginSessionDataManager.loginMethod) {
        is LoginRoute.Home -> LoginSource.PROMPT
        is LoginRoute.Onboarding -> LoginSource.MENU
        else -> LoginSource.UNKNOWN
      }

      analytics.track(
        AnalyticsEvent(
          "onboarding:phone-number-resubmitted",
          mapOf(
            "source" to source.value,
            "provider" to AuthProvider.PHONE_NUMBER.value,
          ),
        ),
      )
    } else {
      val source = when(loginSessionDataManager.loginMethod) {
        is LoginRoute.Home -> LoginSource.PROMPT
        is LoginRoute.Onboarding -> LoginSource.MENU
        else -> LoginSource.UNKNOWN
      }
      analytics.track(
        AnalyticsEvent(
          "onboarding:phone-number-submitted",
          mapOf(
            "source" to source.value,
            "provider" to AuthProvider.PHONE_NUMBER.value,
          ),
        ),
      )
    }

    // An unregistered number goes to `SET_NAME`; a registered one first calls `createUser` with
    // only the phone number set, then goes to `OTP`.
    if (!verifyResponse.isRegistered) {
      // `NavController` navigation must happen on the main thread.
      withContext(Dispatchers.Main) {
        navController.navigate("SET_NAME")
      }
    } else {
      // A failure here is caught after the success event was already tracked, so one attempt can
      // record both a submitted and an error event.
      api.createUser(CreateUserRequest(null, internationalFormat, null)).getOrThrow()
      withContext(Dispatchers.Main) {
        navController.navigate("OTP")
      }
    }
  } catch (exception: Exception) {
    if (config.isReenter) {
      val source = when(loginSessionDataManager.loginMethod) {
        is LoginRoute.Home -> LoginSource.PROMPT
        is LoginRoute.Onboarding -> LoginSource.MENU
        else -> LoginSource.UNKNOWN
      }

      analytics.track(
        AnalyticsEvent(
          "onboarding:phone-number-resubmitted-error",
          mapOf(
            "source" to source.value,
            "provider" to AuthProvider.PHONE_NUMBER.value,
          ),
        ),
      )
    } else {
      val source = when(loginSessionDataManager.loginMethod) {
        is LoginRoute.Home -> LoginSource.PROMPT
        is LoginRoute.Onboarding -> LoginSource.MENU
        else -> LoginSource.UNKNOWN
      }

      analytics.track(
        AnalyticsEvent(
          "onboarding:phone-number-submitted-error",
          mapOf(
            "source" to source.value,
            "provider" to AuthProvider.PHONE_NUMBER.value,
          ),
        ),
      )
    }

    withContext(Dispatchers.Main) {
      errorMessage.value = "Something went wrong, please try again"
    }
  } finally {
    // This runs on both success and failure, so the retry control is hidden on either path.
    withContext(Dispatchers.Main) {
      showRetry.value = false
    }
  }
}
