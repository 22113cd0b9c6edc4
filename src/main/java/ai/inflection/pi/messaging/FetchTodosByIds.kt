package ai.inflection.pi.messaging

import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import android.util.Log
import com.skydoves.sandwich.getOrThrow
import g.LogTag
import kotlinx.coroutines.coroutineScope

suspend fun MessageViewModel.fetchTodosByIds(ids: List<String?>, messageId: String) {
    coroutineScope {
        val logTag = LogTag.tag(this)

        try {
            updateUiState(ClearTodosState())

            val todosResponses = mutableListOf<TodosResponse>()
            val processedIds = mutableSetOf<String>()

            ids.forEach { id ->
                if (id != null && id.isNotEmpty() && !processedIds.contains(id)) {
                    Log.d(logTag, "Calling fetchTodosDataWithId for id: $id")
                    try {
                        val todosResponse = apiService.fetchTodosDataWithId(id).getOrThrow()
                        val todoId = todosResponse.todo.id
                        // Keep only the first response for each todo id
                        if (todoId != null && !todosResponses.any { it.todo.id == todoId }) {
                            todosResponses.add(todosResponse)
                            processedIds.add(id)
                        } else {
                            Log.d(logTag, "Skipped duplicate todo: ${todosResponse.todo.title} (ID: $todoId)")
                        }
                    } catch (e: Exception) {
                        // A failed id is logged and skipped, so the other ids still load.
                        Log.e(logTag, "Failed to fetch todo with id $id: ${e.message}")
                    }
                } else if (id != null && processedIds.contains(id)) {
                    Log.d(logTag, "Skipped duplicate ID: $id")
                }
            }

            updateUiState(AddTodosToState(messageId, todosResponses))
        } catch (e: Exception) {
            Log.e(logTag, "Failed to fetch todos: ${e.message}", e)
            updateUiState(ClearTodosLoadingState())
        }
    }
}
