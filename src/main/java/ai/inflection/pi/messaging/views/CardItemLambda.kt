/*
 * Captures the arguments for a ProductCardView in private fields and renders that card when the
 * object is invoked inside composition, passing the same stored values on every call.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

class CardItemLambda(
    private val textFieldValue: TextFieldValue,
    private val item: CardItem,
    private val conversationId: String,
    private val shoppingList: ShoppingList,
    private val onDismiss: () -> Unit,
    private val update: () -> Unit,
) {
    /**
     * Calling the instance like a function composes ProductCardView in the caller's composition.
     */
    @Composable
    operator fun invoke() {
        ProductCardView(
            textFieldValue = textFieldValue,
            item = item,
            conversationId = conversationId,
            shoppingList = shoppingList,
            onDismiss = onDismiss,
            update = update,
        )
    }
}
