/*
 * Renders an offer's title as tappable text for use inside a column. A tap logs a link-click event
 * through the view model, then writes two caller-owned states: a flag that asks for the offers web
 * view and the offer's URL as a string. Because both states belong to the caller, whatever reads
 * them decides how and when the page appears. A null title renders as an empty string, which
 * leaves only the 8 dp padding as the tap target.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

class OfferCardContent(
    private val offer: Offer,
    private val showOffersWebView: MutableState<Boolean>,
    private val showOffersWebViewUrl: MutableState<String?>,
    private val viewModel: MessageViewModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        showPiText(
            modifier = Modifier
                .sentryTag("<anonymous>")
                .then(
                    Modifier
                        .padding(8.dp, 8.dp)
                        .clickable {
                            viewModel.trackEvent("panel_view:link_click", mapOf("panel_view:link_click" to "link_click"))
                            showOffersWebView.value = true
                            showOffersWebViewUrl.value = offer.url.toString()
                        }
                ),
            text = offer.title ?: "",
            fontColor = ThemeColors.Primary,
            fontSize = AppTypography.Body
        )
    }
}
