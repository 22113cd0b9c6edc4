/*
 * Supplies the content for one lazy grid cell. Each call renders a product card for the item at
 * the given index and passes along the shared shopping list, text field value, conversation id and
 * the dismiss and update callbacks. An index outside items throws.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

class ShoppingItemGridContent(
    private val items: List<CardItem>,
    private val textFieldValue: TextFieldValue,
    private val conversationId: String,
    private val shoppingList: ShoppingList,
    private val onDismiss: () -> Unit,
    private val update: () -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyGridItemScope, itemIndex: Int) {
        ProductCardView(items[itemIndex], shoppingList, textFieldValue, conversationId, onDismiss, update)
    }
}
