package ai.inflection.pi.profile.mystuff.view.model

class AddFavoritesCoroutine(private val shoppingImpl: ShoppingImpl, private val favoritesRequest: FavoritesRequest) {

    suspend operator fun invoke(): ShoppingContent? {
        // Any exception from the call yields null, so callers cannot tell failure kinds apart.
        return try {
            val shopping = shoppingImpl.shoppingClient.updateFavorites(favoritesRequest)
            ShoppingContent(updatedFavoritesResponse = shopping)
        } catch (e: Exception) {
            null
        }
    }
}
