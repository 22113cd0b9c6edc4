/*
 * Suspending helper that sends a favorite update through the view model and copies the returned
 * favorite id into both the card and the shared state. Any thrown error, null response or
 * unsuccessful response leaves the shared state null instead.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

suspend fun favoriteToggle(
    viewModel: ShoppingViewModel, 
    favoritesRequest: FavoritesRequest, 
    item: CardItem?, 
    isFavoriteAdded: MutableState<String?>
) {
    val response = try {
        viewModel.updateFavorite(favoritesRequest)
    } catch (e: Exception) {
        null
    }
    // Comparing with true makes a null success flag count as failure.
    if (response != null && response.success == true) {
        val favorite = response.favorite
        try {
            // A successful response without a favorite still clears both ids to null.
            item?.favoriteId = favorite?.id
            isFavoriteAdded.value = favorite?.id
        } catch (e2: Exception) {
            isFavoriteAdded.value = null
        }
    } else {
        isFavoriteAdded.value = null
    }
}
