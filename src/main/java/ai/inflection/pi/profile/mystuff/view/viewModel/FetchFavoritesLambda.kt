/*
 * Replaces the action state with the repository's favorites response, or with null if there is
 * none.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

class FetchFavoritesLambda(private val viewModel: ShoppingViewModel) {
    suspend fun invokeSuspend() {
        val response = viewModel.repository.fetchFavorites()
        viewModel.actionState.value = response?.favoritesResponse
    }
}
