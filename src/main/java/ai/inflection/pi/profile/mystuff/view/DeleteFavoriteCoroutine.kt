/*
 * Runs a favorite deletion through the view model and keeps the shared isFavoriteAdded flag and
 * the card's favoriteId consistent with the outcome. It must be called from a coroutine because
 * invoke suspends.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

class DeleteFavoriteCoroutine(
    private val viewModel: ShoppingViewModel,
    private val favoriteIdToDelete: String,
    private val item: CardItem?,
    private val isFavoriteAdded: MutableState<Boolean>
) {
    /**
     * Success sets the flag to false and clears favoriteId; any Exception sets the flag to true
     * and leaves favoriteId as it was.
     */
    suspend fun invoke() {
        try {
            viewModel.deleteFavorite(favoriteIdToDelete)
            setFavoriteAdded(isFavoriteAdded, false)
            item?.favoriteId = null
        } catch (e: Exception) {
            setFavoriteAdded(isFavoriteAdded, true)
        }
    }
}
