package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent
import ai.inflection.pi.profile.mystuff.view.model.Todo

internal suspend fun ShoppingViewModel.UpdateCheckedToDoCoroutine(reminderObject: EditToDO) {
    val response: ShoppingContent? = repository.updateToDo(reminderObject)
    val todoID: String = response?.updateToDoResponse?.results?.successful?.firstOrNull()
        ?: return
    todoState.value?.let { toDoResponse ->
        val currentTodos: List<Todo>? = toDoResponse.todos?.map { todo ->
            if (todo.id == todoID) {
                // The flag comes from the first update only, and a missing or null value counts as
                // false.
                val isCompletedNewStatus: Boolean = reminderObject.updates?.firstOrNull()?.completed == true
                todo.copy(completed = isCompletedNewStatus)
            } else {
                todo
            }
        }
        val newTodos = currentTodos ?: emptyList()
        todoState.value = toDoResponse.copy(todos = newTodos)
    }
}
