/*
 * Copies each edited code into the view model's code state and clears any error message.
 */
package ai.inflection.pi.login.otp

internal class OtpCodeChangeHandler(private val viewModel: SetOTPViewModel) : (String, Boolean) -> Unit {
    override fun invoke(newOTPCode: String, isComplete: Boolean) {
        viewModel.code.value = newOTPCode
        viewModel.error.value = null
    }
}
