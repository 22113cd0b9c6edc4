/*
 * Builds a coroutine block that deletes a favorite through the view model and clears the local
 * favorite marks, restoring the mark if deletion throws.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

fun HeartIconFavoriteEffect(
    viewModel: ShoppingViewModel,
    favoriteIdToDelete: String,
    item: CardItem?,
    isFavoriteAdded: MutableState<String?>
): suspend CoroutineScope.() -> Unit = {
    try {
        viewModel.deleteFavorite(favoriteIdToDelete)
        // Cleared only after deletion returns, so a failure leaves the item's id in place.
        item?.favoriteId = null
        isFavoriteAdded.value = null
    } catch (e: Exception) {
        // Deletion failed: keep the heart marked as favorite
        isFavoriteAdded.value = "item"
    }
}
