/*
 * Turns one login outcome into analytics events, an on-screen error or a navigation step,
 * depending on the outcome type. Success records completion events and then navigates on the main
 * dispatcher. Cancelled and Dismissed only record events, while a non-empty Error and Reset also
 * show an error. AuthRetry only navigates, to age verification.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.login.LoginAnalyticsMapper
import androidx.navigation.NavController
import kotlinx.coroutines.withContext

suspend fun LoginLandingViewModel.handleLoginResult(
  result: LoginOutcome,
  onboardingProvider: LoginAnalyticsMapper.AuthProvider,
  navController: NavController
) {
  when {
    result is LoginOutcome.Success -> {
      analytics.track(AnalyticsEvent("onboarding:completed", mapOf("provider" to onboardingProvider.value)))
      // The second tracker gets the same success, along with the value of currentSource() as the
      // login source.
      eventsAnalytics.track(EventsTrack(
        "auth_flow:login_complete", mapOf(
          "auth_method" to onboardingProvider.value,
          "login_source" to currentSource()))
      )
      // Navigation runs on dispatcher. EU/UK users (isLoggedIn) go to the data policy. Everyone
      // else goes to the notification prompt, which returns home whether allowed or cancelled.
      withContext(mainDispatcher) {
        if (userInfoProvider.isLoggedIn) {
          navController.navigate("DATA_POLICY")
        } else {
          navController.navigate(
            "NOTIFICATION_PERMISSION_REQUEST?onAllowDestination=GET_BACK_HOME&onCancelDestination=GET_BACK_HOME"
          )
        }
      }
    }
    // Cancelled and Dismissed show no error to the user, and only Cancelled reaches the events
    // tracker, as a user_cancelled OAuth failure.
    result == LoginOutcome.Cancelled -> {
      analytics.track(AnalyticsEvent("onboarding:cancelled", mapOf("provider" to onboardingProvider.value)))
      eventsAnalytics.track(EventsTrack(
        "auth_flow:oauth_fail", mapOf(
          "provider_name" to onboardingProvider.value,
          "error_type" to "user_cancelled",
          "error_message" to "user_cancelled"
        )
      ))
    }
    result == LoginOutcome.Failure.Dismissed -> {
      analytics.track(AnalyticsEvent("onboarding:denied", mapOf("provider" to onboardingProvider.value)))
    }
    result is LoginOutcome.Failure.Error -> {
      // An Error with an empty message falls through silently, with no error text and no
      // analytics. The message goes only to the first tracker; the events tracker gets a fixed
      // oauth_failed.
      if (result.message.isNotEmpty()) {
        displayError("Apologies, an unexpected error has occurred. Please try again later.")
        analytics.track(
          AnalyticsEvent(
            "onboarding:failed",
            mapOf(
              "provider" to onboardingProvider.value,
              "message" to result.message
            )
          )
        )
        eventsAnalytics.track(
          EventsTrack(
            "auth_flow:oauth_fail", mapOf(
              "provider_name" to onboardingProvider.value,
              "error_type" to "oauth_failed",
              "error_message" to "oauth_failed"
            )
          )
        )
      }
    }
    // Reset is reported as a network error, with the fixed message Network error in place of any
    // detail.
    result == LoginOutcome.Failure.Reset -> {
      displayError("Apologies, a network error has occurred. Please try again later.")
      analytics.track(
        AnalyticsEvent(
          "onboarding:failed",
          mapOf(
            "provider" to onboardingProvider.value,
            "message" to "Network error"
          )
        )
      )
      eventsAnalytics.track(
        EventsTrack(
          "auth_flow:oauth_fail", mapOf(
            "provider_name" to onboardingProvider.value,
            "error_type" to "oauth_failed",
            "error_message" to "oauth_failed"
          )
        )
      )
    }
    result is LoginOutcome.Failure.AuthRetry -> {
      // The token is appended to the route as it is, so the age-verification screen receives it as
      // its googleToken argument; no analytics are recorded for this outcome.
      navController.navigate(
        "AGE_VERIFICATION?destination=NOTIFICATION_PERMISSION_REQUEST&googleToken=" + result.token
      )
    }
  }
}
