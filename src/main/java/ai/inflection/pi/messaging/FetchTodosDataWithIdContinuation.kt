package ai.inflection.pi.messaging

import ai.inflection.pi.R
import com.skydoves.sandwich.getOrThrow

private suspend fun MessageViewModel.fetchTodosDataWithId(
    id: String,
    messageID: String
) {
    try {
        updateUiState { it.copy(isTodoContentFetching = true) }
        val todos = apiService.fetchTodosData(id).getOrThrow()
        // Locks the view model so that two fetches for the same message cannot both read the old
        // list and lose an entry.
        synchronized(this) {
            val existingTodos =
                uiState.todosDataMap[messageID]?.toMutableList() ?: mutableListOf()
            existingTodos.add(todos)
            updateUiState {
                it.copy(
                    todosDataMap = it.todosDataMap +
                            (messageID to existingTodos),
                    isTodoContentFetching = false
                )
            }
        }
    } catch (e: Exception) {
        if (e.message?.contains("404") == true) {
            stringResourceProvider.getString(R.string.todo_not_found)
        } else {
            stringResourceProvider.getString(R.string.todo_fetch_error)
        }
        val existingTodos =
            uiState.todosDataMap[messageID]?.toMutableList() ?: mutableListOf()
        existingTodos.add(null)
        updateUiState {
            it.copy(
                todosDataMap = it.todosDataMap + (messageID to existingTodos),
                isTodoContentFetching = false
            )
        }
    }
}
