/*
 * Shows the view model's header text as a heading in the primary theme colour across a full-width
 * lazy-list item.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

internal class OtpTitleItem(private val viewModel: SetOTPViewModel) {
    @Composable
    fun LazyItemScope.Item() {
        // Reading headerText.value inside the Row makes the title recompose whenever that state
        // changes.
        Row(modifier = Modifier.fillMaxWidth()) {
            showPiText(
                Modifier,
                viewModel.headerText.value,
                ThemeColors.Primary,
                AppTypography.heading
            )
        }
    }
}
