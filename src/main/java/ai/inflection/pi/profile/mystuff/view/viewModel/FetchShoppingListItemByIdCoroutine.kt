/*
 * Loads one shopping item by id into favoritesState; a null repository response sets that state to
 * null.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent

internal suspend fun ShoppingViewModel.FetchShoppingListItemByIdCoroutine(shoppingID: String) {
    val response: ShoppingContent? = repository.fetchShoppingItem(shoppingID)
    favoritesState.value = response?.shoppingItem
}
