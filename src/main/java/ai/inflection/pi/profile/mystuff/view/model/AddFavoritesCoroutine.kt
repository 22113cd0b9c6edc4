/*
 * Sends one favorites update through the shopping client and wraps the reply in a ShoppingContent
 * with only updatedFavoritesResponse set, logging a warning and returning null on failure.
 */
package ai.inflection.pi.profile.mystuff.view.model

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

class AddFavoritesCoroutine(private val shoppingImpl: ShoppingImpl, private val favoritesRequest: FavoritesRequest) {

    suspend operator fun invoke(): ShoppingContent? {
        // Any failure from the call yields null, so callers cannot tell failure kinds apart.
        return try {
            val shopping = shoppingImpl.shoppingClient.updateFavorites(favoritesRequest)
            ShoppingContent(updatedFavoritesResponse = shopping)
        } catch (e: CancellationException) {
            // Rethrown so cancellation still reaches the caller.
            throw e
        } catch (e: Exception) {
            Log.w("AddFavoritesCoroutine", "updateFavorites failed", e)
            null
        }
    }
}
