/*
 * Declares the contract for onboarding navigation: observable login and signup flags, attaching
 * and detaching a NavController, lifecycle hooks, and handlers for the login, signup and back
 * actions.
 */
package ai.inflection.pi.onboarding

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

interface OnboardingNavigation {

    val signupState: MutableState<Boolean>
    val loginState: MutableState<Boolean>

    fun attachNavigator(navController: NavController)
    fun detachNavigator(navController: NavController)
    fun onResume()
    fun onPause()
    fun onLoginClicked()
    fun onSignupClicked()
    fun onBack()
}
