/*
 * Suspend effect body that starts one load of the shopping list item for the current id. It
 * launches the load and returns without waiting for it to finish.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.FetchShoppingListItemByIdCoroutine
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ShoppingIdLoadEffect(
    private val viewModel: ShoppingViewModel,
    private val shoppingId: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The given scope is not used. The launched job belongs to viewModelScope, so it is not
     * cancelled when this effect's scope ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A null id falls back to the empty string.
        val currentShoppingId = shoppingId.element ?: ""
        viewModel.viewModelScope.launch(
            viewModel.Dispatcher_IO,
            block = FetchShoppingListItemByIdCoroutine(viewModel, currentShoppingId, null)
        )
    }
}
