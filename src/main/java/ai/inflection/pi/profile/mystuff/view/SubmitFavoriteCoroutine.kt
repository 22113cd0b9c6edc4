/*
 * Sends a favorite request through the view model and, when it succeeds, stores the returned
 * favorite id on the card. A failed or missing response and any Exception both pass false to
 * setFavoriteAdded.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class SubmitFavoriteCoroutine(
    private val viewModel: ShoppingViewModel,
    private val favoritesRequest: FavoritesRequest,
    private val item: CardItem?,
    private val isFavoriteAdded: MutableState<Boolean>
) {
    suspend fun invoke() {
        try {
            val response = viewModel.submitFavorite(favoritesRequest)
            // A null response counts as failure, and so does success being null or false.
            if (response != null && response.success == true) {
                // On success the flag is left unchanged; favoriteId becomes null if the response
                // carries no favorite.
                item?.favoriteId = response.favorite?.id
            } else {
                setFavoriteAdded(isFavoriteAdded, false)
            }
        } catch (e: Exception) {
            setFavoriteAdded(isFavoriteAdded, false)
        }
    }
}
