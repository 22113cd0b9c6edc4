/*
 * Shows the resend-labelled text button in the OTP list; a tap runs TryNewPhoneNumberAction, which
 * logs analytics and returns to number entry.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PrimaryButtons
import ai.inflection.pi.ui.components.PiButton

internal class OtpActionItem(
    private val viewModel: SetOTPViewModel,
    private val navController: NavController
) {
    @Composable
    fun LazyItemScope.Item() {
        // The label comes from viewModel.resendLabel state, so changing that state recomposes the
        // button.
        PrimaryButtons.PiButton(
            Modifier,
            viewModel.resendLabel.value,
            TryNewPhoneNumberAction(viewModel, navController),
            style = PIButtonStyle.Text
        )
    }
}
