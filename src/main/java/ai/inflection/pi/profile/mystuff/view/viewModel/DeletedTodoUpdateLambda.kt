/*
 * Filters the given id out of the to-do state without suspending, so the caller chooses the thread
 * it runs on.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

class DeletedTodoUpdateLambda(private val viewModel: ShoppingViewModel, private val deletedId: String) {
    fun invokeSuspend() {

            val currentState = viewModel.todoState ?: return
            val newState = currentState.value?.copy(
                todos = currentState.value?.todos?.filter { it.id != deletedId } ?: emptyList()
            )
            currentState.value = newState
    }
}
