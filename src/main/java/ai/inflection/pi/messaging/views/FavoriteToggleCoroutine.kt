/*
 * Calls the view model's favorite update and reports the outcome through a Compose state: the new
 * favorite id on success, or null on a failed, missing or throwing response.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.UpdatedFavoriteResponse
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

private suspend fun favoriteToggle(viewModel :ShoppingViewModel,favoritesRequest:FavoritesRequest, item: CardItem?, isFavoriteAdded: MutableState<String?>) {
        try {
            val result:UpdatedFavoriteResponse? = viewModel.updateFavorite(favoritesRequest)
            // A null success flag counts as failure; on success the id, which may itself be null,
            // is stored on the item if there is one and then published.
            if (result != null && result.success == true) {
                val addedId = result.favorite?.id
                item?.favoriteId = addedId
                isFavoriteAdded.value = addedId
            } else {
                isFavoriteAdded.value = null
            }
        } catch (e: Exception) {
            isFavoriteAdded.value = null
        }
    }
