/*
 * The repository call runs on the caller's dispatcher. Only the list update moves to
 * Dispatchers.Main, where DeletedTodoUpdateLambda removes the returned id from the to-do state.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes a to-do item and, on success, removes it from the to-do list state
 * on the main dispatcher.
 */
class DeleteToDoLambda(private val viewModel: ShoppingViewModel, private val request: DeleteToDORequest) {

    suspend fun invokeSuspend() {
        try {
            val response = viewModel.repository.deleteToDo(request)
            val deletedTodo = response?.deletedToDoResponse
            if (deletedTodo?.success == true) {
                // A successful response without a deleted id returns here, changing no state and
                // setting no message.
                val deletedId = deletedTodo.deletedId ?: return
                withContext(Dispatchers.Main) {
                    DeletedTodoUpdateLambda(viewModel, deletedId).invokeSuspend()
                }
            } else {
                // A null response or a false success flag both end here.
                viewModel.loadingState.value = "Server error"
            }
        } catch (e: Exception) {
            viewModel.loadingState.value = "Exception $e"
        }
    }
}
