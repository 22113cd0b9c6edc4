/*
 * Loads the shopping list from the repository into shoppingState.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse

internal suspend fun ShoppingViewModel.FetchShoppingResponseCoroutine() {
    val shoppingList: ShoppingContent? = repository.fetchShoppingList()

    // With no content or no shoppingResponse, an empty-list ShoppingResponse is stored, so this
    // step never writes null.
    shoppingState.value = shoppingList?.shoppingResponse ?: ShoppingResponse(emptyList(), 0, "")
}
