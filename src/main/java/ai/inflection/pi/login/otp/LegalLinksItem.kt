/*
 * Renders the terms text as a lazy-list item whose links are sent to LegalLinkClickHandler, which
 * opens the matching legal page.
 */
package ai.inflection.pi.login.otp

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

internal class LegalLinksItem(
    private val viewModel: SetOTPViewModel,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Item() {
        // Each recomposition builds a new handler, but it holds only the view model and context,
        // so viewModel.urlOpener is looked up when the tap happens.
        showTextWithLinks(
            segments = viewModel.termsText,
            onLinkClicked = LegalLinkClickHandler(viewModel, context),
            modifier = Modifier.padding(vertical = 8.dp),
            style = AppTypography.caption,
            color = ThemeColors.Grey5
        )
    }
}
