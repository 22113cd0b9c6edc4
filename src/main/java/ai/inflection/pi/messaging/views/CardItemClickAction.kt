/*
 * Click handler for a card item: it stores the tapped item in the view model's login prompt state,
 * sets the voice flag and the caller's click flag to true, then records an item-click analytics
 * event.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import androidx.compose.runtime.MutableState

class CardItemClickAction(
    private val viewModel: MessageViewModel,
    private val item: CardItem,
    private val onClickItem: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.loginPromptState.value = item
        viewModel.voiceFlagState.value = true
        onClickItem.value = true
        viewModel.trackEvent(
            "panel_view:item_click",
            mapOf("panel_view:item_click" to "item_click")
        )
    }
}
