/*
 * Shows the view model's terms text as linked segments in caption style and the secondary color,
 * sending each tapped link's identifier to TermsLinkHandler.
 */
package ai.inflection.pi.login.otp

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

@Composable
internal fun LazyItemScope.TermsItem(viewModel: SetNameViewModel, context: Context) {
    // A new handler is built on each recomposition and captures the current context.
    showTextWithLinks(
        segments = viewModel.termsText,
        onLinkClicked = TermsLinkHandler(viewModel, context),
        modifier = Modifier.sentryTag("<anonymous>"),
        style = AppTypography.caption,
        color = ThemeColors.secondaryText,
    )
}
