/*
 * Deletes a favorite through the repository and, if the repository returns a deleted item, removes
 * every favorite with that id from the action state; any exception is only printed.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

class DeleteFavoritesLambda(private val viewModel: ShoppingViewModel, private val id: String) {
    suspend fun invokeSuspend() {
        try {
            val deletedItem = viewModel.repository.deleteFavorite(id)
            if (deletedItem != null) {
                val updatedFavorites =
                    viewModel.actionState.value?.favorites?.filter { it.id != id } ?: emptyList()
                val currentState = viewModel.actionState.value
                // If the current state is null, it stays null.
                viewModel.actionState.value = currentState?.copy(favorites = updatedFavorites)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
