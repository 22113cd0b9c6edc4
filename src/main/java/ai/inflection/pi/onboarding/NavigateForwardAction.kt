package ai.inflection.pi.onboarding

import androidx.navigation.NavController

/**
 * first action handed to the signup view; it passes the [NavController]
 * to the handler.
 */
class NavigateForwardAction(
    private val handler: OnboardingViewModel,
    private val navController: NavController
) : () -> Unit {
    /**
     * Each call uses the controller captured when the signup page composed.
     */
    override fun invoke() {
        handler.detachNavigator(navController)
    }
}
