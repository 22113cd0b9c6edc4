package ai.inflection.pi.onboarding

import androidx.compose.runtime.r0_2
import androidx.navigation.m_2

/**
 * Each attachNavigator call is paired with detachNavigator for the same instance.
 */
interface OnboardingNavigation {

    val signupState: r0_2<Unit>
    val loginState: r0_2<Unit>

    fun attachNavigator(navigator: m_2<*>)
    fun detachNavigator(navigator: m_2<*>)
    fun onResume()
    fun onPause()
    fun onLoginClicked()
    fun onSignupClicked()
    fun onBack()
}
