/*
 * Draws one offer in a lazy list: it takes the offer at the given index and shows it in a padded,
 * rounded, lightly raised card on the theme background. The card body comes from OfferCardContent,
 * which gets both web view MutableState holders unchanged. The view model is read from its Ref
 * each time a card is composed.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.shape.RoundedCornerShape
import U.CornerDpUtils
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class OffersItemContentLambda(
    private val items:List<Offer>,
    private val viewModel:Ref.ObjectRef<MessageViewModel>,
    private val showOffersWebView: MutableState<Boolean>,
    private val showOffersWebViewUrl: MutableState<String?>
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope, index: Int
    ) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException.
        val offerItem = items[index]
        Card(
            modifier = Modifier.padding(4.dp),
            shape = CornerDpUtils.cornerShape(8) ,
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            colors = CardDefaults.cardColors(containerColor = ThemeColors.Background),
        ) {
            // OfferCardContent returns a function, which is called at once with the Card's
            // ColumnScope as its receiver.
            OfferCardContent(offerItem, showOffersWebView, showOffersWebViewUrl,viewModel.element)(this)
        }
    }
}
