/*
 * Holds the arguments of one showProductDetails call and replays them when Compose invokes it to
 * restart that scope.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue

// Restart block that recomposes the product details with the captured arguments.
internal class ShoppingItemDialogContent(
    private val changed: Int,
    private val item: CardItem,
    private val shoppingList: ShoppingList,
    private val textFieldValue: TextFieldValue,
    private val conversationId: String,
    private val onDismiss: () -> Unit,
    private val update: () -> Unit
) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Passes the stored changed bits, with bit 0 set and run through updateChangedFlags, as
        // the call's change flags.
        showProductDetails(updateChangedFlags(changed or 1), item, shoppingList, composer, textFieldValue, conversationId, onDismiss, update)
    }
}
