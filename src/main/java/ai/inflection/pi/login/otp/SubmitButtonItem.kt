/*
 * Renders the Continue button for code entry, enabled only when the entered code is exactly six
 * characters long. Its click runs SubmitOtpAction, which starts verification and the navigation
 * that follows.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PrimaryButtons
import ai.inflection.pi.ui.components.PiButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun LazyItemScope.SubmitButtonItem(viewModel: SetOTPViewModel, navController: NavController) {

    // Width is capped at 353dp, and on narrower screens the button fills the available width.
    val modifier = Modifier.widthIn(max = 353.dp).fillMaxWidth(1f)
    // Only the length is checked, so "12345" keeps the button disabled and any six characters
    // enable it.
    val enabled = viewModel.code.value.length == 6

    PrimaryButtons.PiButton(
        modifier = modifier,
        text = "Continue",
        onClick = SubmitOtpAction(viewModel, navController),
        enabled = enabled,
        style = PIButtonStyle.Primary
    )
}
