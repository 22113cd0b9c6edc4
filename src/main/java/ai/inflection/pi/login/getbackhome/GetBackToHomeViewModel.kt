/*
 * Finishes the login flow when the screen appears. It marks onboarding done locally and sends two
 * analytics events. Then, on an IO coroutine, it resets the shared login session, asks the backend
 * to record age verification and terms agreement, and clears the login-in-progress flag. The
 * session route is read for analytics before the coroutine overwrites it. A backend failure is
 * only logged, and the reset and flag clearing happen regardless.
 */
package ai.inflection.pi.login.getbackhome

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.networking.CreateUserRequest
import ai.inflection.pi.settings.UserSettingsManager
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthService
import com.skydoves.sandwich.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import storage.AuthenticationTokenStorage

class GetBackToHomeViewModel
constructor(
  private val loginSessionDataManager: LoginConfig,
  private val authenticationTokenStorage: AuthenticationTokenStorage,
  private val userSettingsManager: UserSettingsManager,
  private val eventsAnalytics: EventsTracking,
  retrofit: Retrofit,
) : ViewModel(), GetBackToHomeEvents {
  // Service proxy built once per view model from the injected Retrofit instance.
  private val authService = retrofit.create(AuthService::class.java)

  override fun onGetBackToHomeAppear() {
    // Save onboarding completion to settings
    userSettingsManager.finishOnboarding()

    // Track onboarding completion event
    eventsAnalytics.track(
        EventsTrack(
          name = "onboarding_flow:complete",
          properties =
            mapOf(
              "duration_seconds" to "",
              "voice_selected" to "",
              "is_name_provided" to true,
              "topic_first" to "",
              "platform" to "android",
            ),
        ),
    )

    // Reads route before the coroutine below resets it to "login", so this must stay ahead of the
    // launch. Any route other than "login" reports source "onboarding".
    eventsAnalytics.track(
      EventsTrack(
        name = "auth_flow:auth_success_view",
        properties =
          mapOf(
            "source" to
              if (loginSessionDataManager.route != "login")
                "onboarding"
              else "login",
          ),
      ),
    )

    // The phone number, login method and route are reset for the next session even when the backend call
    // fails.
    viewModelScope.launch(Dispatchers.IO) {
      loginSessionDataManager.phoneNumber = null
      loginSessionDataManager.loginMethod = LoginRoute.Start
      loginSessionDataManager.route = "login"

      // Mark the user as age verified and terms agreed in the backend
      try {
        // A thrown error lands in the catch below, while an unsuccessful response comes back as a
        // value and is handled by getOrNull.
        val response =
          authService.createUser(
            CreateUserRequest(
              null,
              null,
              null,
              ageVerified = true,
              termsAgreed = true,
            ),
          )

        // getOrNull yields null for any non-success response, so local age verification is set
        // only on success and the warning branch covers every other case.
        response.getOrNull()?.let {
          // Update local age verification status
          userSettingsManager.setAgeVerificationStatus(isVerified = true)
          Log.d("GetBackToHome", "Successfully updated user with age verification status")
        } ?: run {
          Log.w("GetBackToHome", "Failed to update user with age verification status")
        }
      } catch (e: Exception) {
        Log.e("GetBackToHome", "Error updating user with age verification status", e)
      }

      // Reached after success, failure or a caught exception alike: it waits 2000 ms and then
      // clears the flag. If viewModelScope is cancelled first, the flag stays set.
      delay(2000L)
      authenticationTokenStorage.setLoginInProgress(loginInProgress = false)
    }
  }
}
