/*
 * Suspending helper that deletes a favorite through the view model, then clears the favorite id on
 * the card and in the shared state.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

suspend fun favoriteRemove(
    viewModel: ShoppingViewModel, 
    favoriteIdToDelete: String, 
    item: CardItem?, 
    isFavoriteAdded: MutableState<String?>
) {
    try {
        // Local state is cleared only if this call returns without throwing.
        viewModel.deleteFavorite(favoriteIdToDelete)
        item?.favoriteId = null
        isFavoriteAdded.value = null
    } catch (e: Exception) {
        isFavoriteAdded.value = "item"
    }
}
