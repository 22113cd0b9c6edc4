package ai.inflection.pi.profile.mystuff.view.model

/**
 * Runs shoppingClient.deleteFavorite for one id and wraps the reply in ShoppingContent. An
 * Exception from the call ends the run with null.
 */
class DeleteFavoritesContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.deleteFavorite(id)
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(favoriteDeletedResponse = call)
    }
}
