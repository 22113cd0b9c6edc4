package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class DeleteCompletedTodosAction(
    private val completed: List<Todo>,
    private val viewModel: ShoppingViewModel,
    private val isThreeDotHide: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Clears the three-dot flag before the request is built, so the menu is dismissed even
        // when the list is empty.
        isThreeDotHide.value = false
        // Delete all completed items
        val completedIds = completed.map { it.id }
        val deleteReq = DeleteToDORequest(completedIds)
        // An empty completed list still sends a request with no ids.
        deleteToDo(viewModel, deleteReq)
    }
}
