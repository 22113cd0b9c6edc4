/*
 * Handles a request to use another phone number. It logs an analytics event tagged with the login
 * source and the phone provider. It then returns to the number entry screen.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.login.LoginAnalyticsMapper
import ai.inflection.pi.login.LoginRoute
import androidx.navigation.NavController

internal class TryNewPhoneNumberAction(
    private val viewModel: SetOTPViewModel,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        val origin = viewModel.loginSessionDataManager.loginMethod
        // Same mapping as on name submit, so Home gives PROMPT, Onboarding gives MENU and anything
        // else UNKNOWN; here the value is sent under the key source, not onboarding.
        val onboarding = when(origin) {
            is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
            is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
            else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
        }
        val provider = LoginAnalyticsMapper.AuthProvider.PHONE_NUMBER
        viewModel.analytics.track(
            AnalyticsEvent(
                "onboarding:try-new-phone-number",
                mapOf("source" to onboarding.value,
                    "provider" to provider.value)
            )
        )
        // Go back to the number entry screen if it is on the back stack, otherwise open it.
        if (!navController.popBackStack("REENTER_NUMBER", false)) {
            // Reached only when nothing was popped; the false inclusive flag above keeps the
            // number screen itself on the stack after a pop.
            navController.navigate("REENTER_NUMBER")
        }
    }
}
