/*
 * Creates a to-do through the repository and appends the returned to-do to the to-do state.
 * Exceptions are not caught here and reach the coroutine that runs the action.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.CreateToDoRequest

class CreateToDoAction(
    private val model: ShoppingViewModel,
    private val reminderObject: CreateToDoRequest
) {
    suspend operator fun invoke() {
        val response = model.repository.createToDo(reminderObject)
        val newTodo = response?.createToDoResponse
        // listOfNotNull makes a null reply append nothing. A null state stays null at the next
        // line because copy is never called.
        val updatedList = (model._todoState.value?.todos ?: emptyList()) + listOfNotNull(newTodo?.todo)
        model._todoState.value = model._todoState.value?.copy(todos = updatedList)
    }
}
