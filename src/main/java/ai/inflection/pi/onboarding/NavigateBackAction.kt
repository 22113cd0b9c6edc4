package ai.inflection.pi.onboarding

import androidx.navigation.NavController

/**
 * second action handed to the signup view; it passes the [NavController]
 * to the handler.
 */
class NavigateBackAction(
    private val handler: OnboardingViewModel,
    private val navController: NavController
) : () -> Unit {
    /**
     * Each call uses the controller captured when the signup page composed.
     */
    override fun invoke() {
        handler.attachNavigator(navController)
    }
}
