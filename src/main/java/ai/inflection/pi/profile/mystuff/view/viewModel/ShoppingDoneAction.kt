package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest

class ShoppingDoneAction(
    private val model: ShoppingViewModel,
    private val request: ShoppingDoneRequest
) {
    suspend operator fun invoke() {
        (model.repository.shoppingDone(request)?.shoppingDoneResponse?.also {
            model._shoppingDoneState.value = it
            // Throws if results or successfulItems is null, after the done state is already set.
            // On duplicate ids, toMap keeps the last status.
            val successfulItemsToMap = it.results?.successfulItems!!.map { it.updated?.id to it.updated?.intentStatus }.toMap()
            val overrideShoppingItem =   model.shoppingStateFlow.value?.shoppingLists?.map { shoppingList ->
                successfulItemsToMap[shoppingList.id]?.let {
                    shoppingList.copy(intentStatus = it)
                }?:shoppingList
            }
            // If no shopping state is loaded, it stays null.
            model.shoppingStateFlow.value = model.shoppingStateFlow.value?.copy(shoppingLists = overrideShoppingItem ?: emptyList())

        })
    }
}
