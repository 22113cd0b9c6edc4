package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.getOrNull

/**
 * Fetches favorites with no arguments and wraps them in ShoppingContent. An Exception from the
 * call yields null; a failed ApiResponse gives a null favoritesResponse.
 */
class GetFavoritesContinuation(
    private val shoppingImpl: ShoppingImpl
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.getFavorites()
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(favoritesResponse = call.getOrNull())
    }
}
