/*
 * Renders the OTP field as a lazy-list item bound to the view model's code and error state.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class OtpInputItem(private val viewModel: SetOTPViewModel) {
    @Composable
    fun LazyItemScope.Item() {
        // Edits flow back through OtpCodeChangeHandler, which also clears the error passed in
        // here.
        OtpTextField(
            Modifier,
            viewModel.code.value,
            6,
            OtpCodeChangeHandler(viewModel),
            viewModel.error.value
        )
    }
}
