/*
 * Renders the Create Account button as a lazy-list item, taking its enabled and loading states
 * from the view model and sending clicks to CreateAccountAction.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton

@Composable
internal fun LazyItemScope.CreateAccountButtonItem(viewModel: SetNameViewModel, navController: NavController) {
    // A name made only of spaces counts as blank, so "  " keeps the button disabled.
    val isEnabled: Boolean = !viewModel.name.value.isBlank()
    val isLoading: Boolean = viewModel.isLoading.value as Boolean
    // Caps the button at 353dp wide and lets it fill any narrower row.
    val modifier: Modifier = Modifier.widthIn(max = 353.dp).fillMaxWidth()
    PiButton(
        text = "Create Account",
        onClick = CreateAccountAction(viewModel, navController),
        isLoading = isLoading,
        isEnabled = isEnabled,
        type = PIButtonStyle.Primary,
        modifier = Modifier.sentryTag("<anonymous>").then(modifier),
    )
}
