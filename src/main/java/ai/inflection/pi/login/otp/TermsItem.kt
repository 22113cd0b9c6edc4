package ai.inflection.pi.login.otp

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.sentry.compose.SentryModifier
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

@Composable
internal fun LazyItemScope.TermsItem(viewModel: SetNameViewModel, context: Context) {
    // Link taps are passed as identifiers to TermsLinkHandler, which opens a page only for
    // TERMS_OF_SERVICE or PRIVACY_POLICY.
    showTextWithLinks(
        content = viewModel.termsText,
        onClickLink = TermsLinkHandler(viewModel, context),
        modifier = SentryModifier.sentryTag("<anonymous>"),
        style = AppTypography.Caption,
        color = ThemeColors.Grey3,
    )
}
