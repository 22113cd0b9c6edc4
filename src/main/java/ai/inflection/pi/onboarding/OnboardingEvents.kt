/*
 * Defines the fixed analytics events for the onboarding and auth screens. Each event is built once
 * and shared, and carries its event name.
 */
package ai.inflection.pi.onboarding

import ai.inflection.pi.analytics.AnalyticsEvent

object OnboardingEvents {
  val loginLinkClick = AnalyticsEvent("onboarding_flow:login_link_click")
  val signupLinkClick = AnalyticsEvent("onboarding_flow:signup_link_click")
  val signupScreenView = AnalyticsEvent("auth_flow:signup_screen_view")
  val loginScreenView = AnalyticsEvent("auth_flow:login_screen_view")
  val login = AnalyticsEvent("onboarding:login")
  val legalContinueClick = AnalyticsEvent("onboarding_flow:legal_continue_click")
  /**
   * These two link events also carry a link_type property that names the document the link points
   * to.
   */
  val privacyLinkClick =
    AnalyticsEvent("onboarding_flow:privacy_link_click", mapOf("link_type" to "privacy_policy"))
  val termsLinkClick =
    AnalyticsEvent("onboarding_flow:terms_link_click", mapOf("link_type" to "terms_of_service"))
}
