/*
 * Wraps the submit call in a function object so a button click runs onSubmitOTP with the stored
 * controller.
 */
package ai.inflection.pi.login.otp

import androidx.navigation.NavController

class SubmitOtpAction(
    private val viewModel: SetOTPViewModel,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        viewModel.onSubmitOTP(navController)
    }
}
