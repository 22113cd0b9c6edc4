/*
 * Marks shopping items done through the repository and stores the reply in the done state. It then
 * copies each successful item's new intent status onto the shopping list with the same id. A null
 * reply changes no state.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.Results
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.model.Updated

class ShoppingDoneAction(
    private val model: ShoppingViewModel,
    private val request: ShoppingDoneRequest
) {
    suspend operator fun invoke() {
        (model.repository.shoppingDone(request)?.shoppingDoneResponse?.also {
            model._shoppingDoneState.value = it
            // For successful items [{id x, status done}], the map is {x: done}. List x gets status
            // done and other lists keep theirs.
            val successfulItemsToMap = it.results?.successfulItems!!.map { it.updated?.id to it.updated?.intentStatus }.toMap()
            val overrideShoppingItem =   model.shoppingStateFlow.value?.shoppingLists?.map { shoppingList ->
                successfulItemsToMap[shoppingList.id]?.let {
                    shoppingList.copy(intent_status = it)
                }?:shoppingList
            }
            // If the shopping state is null, copy yields null and the state stays null.
            model.shoppingStateFlow.value = model.shoppingStateFlow.value?.copy(shoppingLists = overrideShoppingItem ?: emptyList())

        })
    }
}

// The names this action reads the reply by.
private val Results.successfulItems get() = successful
private val Updated.intentStatus get() = intent_status
