/*
 * Shows the phone-number view model's subtitle in primary-colored body text, inside a row that
 * spans the width of its lazy list item.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import typography.AppTypography

@Composable
fun LazyItemScope.SetPhoneNumberContent(viewModel: SetPhoneNumberViewModel) {
    // With a fraction of 1f, the row takes the full width of the item it sits in.
    Row(modifier = Modifier.fillMaxWidth(1f)) {
        showPiText(
            text = viewModel.subtitle.value,
            color = ThemeColors.Primary,
            textStyle = AppTypography.body
        )
    }
}
