/*
 * Backs the onboarding screens with two Compose visibility flags and sends analytics from the
 * OnboardingNavigation callbacks. Both flags start true, and this class only ever sets them to
 * false, in onLoginClicked and onPause. The navigator callbacks mark onboarding finished in user
 * settings before they track and navigate. Link clicks go to AnalyticsSink; screen views and
 * permission responses go to EventsTracking.
 */
package ai.inflection.pi.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.settings.UserSettingsManager

class OnboardingViewModel(
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    val userSettingsManager: UserSettingsManager,
) : ViewModel(), OnboardingNavigation {

  val welcomeVisible = mutableStateOf(true)
  val categoriesVisible = mutableStateOf(true)

  /**
   * Returns the same state object as welcomeVisible, so a write through either name changes both.
   * signupState shares categoriesVisible in the same way.
   */
  override val loginState: MutableState<Boolean> get() = welcomeVisible

  override val signupState: MutableState<Boolean> get() = categoriesVisible

  /**
   * Marks onboarding finished, logs the signup link click, then routes to age verification with
   * SIGN_UP as the destination query argument.
   */
  override fun attachNavigator(navController: NavController) {
    userSettingsManager.finishOnboarding()
    analytics.track(OnboardingEvents.signupLinkClick)
    navController.navigate("AGE_VERIFICATION?destination=SIGN_UP")
  }

  override fun detachNavigator(navController: NavController) {
    userSettingsManager.finishOnboarding()
    analytics.track(OnboardingEvents.loginLinkClick)
    navController.navigate("LOGIN")
  }

  override fun onSignupClicked() {
    eventsAnalytics.track(
      EventsTrack(
        "onboarding_flow:welcome_view",
        mapOf("step_current" to "1", "steps_total" to "6"),
      )
    )
  }

  override fun onLoginClicked() {
    welcomeVisible.value = false
  }

  /**
   * Logs the categories view as step 2 of 6, with both category types joined by a pipe in one
   * value.
   */
  override fun onResume() {
    eventsAnalytics.track(
      EventsTrack(
        "onboarding_flow:categories_view",
        mapOf("category_type" to "create|grow", "step_current" to "2", "steps_total" to "6"),
      )
    )
  }

  override fun onPause() {
    categoriesVisible.value = false
  }

  override fun onBack() {
    eventsAnalytics.track(
      EventsTrack(
        "app_launch:splash_view",
        mapOf("platform" to "android", "app_version" to "1.20.39"),
      )
    )
  }

  /** Track user's response to notification permissions prompt during onboarding. */
  fun trackNotificationPermissionResponse(responseType: String, granted: Boolean) {
    // Send permission request result during onboarding
    eventsAnalytics.track(
      EventsTrack(
        "app_permissions:notification_response",
        mapOf("permission_granted" to granted, "permission_type" to "notifications"),
      )
    )
    // Only this second event carries responseType; the first one sends just the granted flag and
    // the permission type.
    eventsAnalytics.track(
      EventsTrack(
        "onboarding_flow:notification_permission_response",
        mapOf("permission_granted" to granted, "response_type" to responseType),
      )
    )
  }
}
