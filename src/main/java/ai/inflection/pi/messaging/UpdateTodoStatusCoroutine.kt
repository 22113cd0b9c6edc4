package ai.inflection.pi.messaging

import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.EditToDoItem
import ai.inflection.pi.profile.mystuff.view.model.TodoItem
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateTodoResponse
import android.util.Log
import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import logging.LogTag

internal suspend fun MessageViewModel.updateTodoStatusCoroutine(
    scope: CoroutineScope,
    todoId: String,
    messageId: String,
    isChecked: Boolean,
) {
    try {

        // Only the id and the checked flag are given; null is passed for the other four fields.
        val editToDOItem = EditToDoItem(todoId, isChecked, null, null, null, null)
        val editToDO = EditToDO(listOf(editToDOItem))

        Log.d(LogTag.of(scope), "Calling messagingClient.updateTodo with EditToDO: $editToDO")


        val response = messagingClient.updateTodo(editToDO)
        // Throws on a failed response, which skips the state update and jumps to the catch block.
        val unwrappedResponse: UpdateTodoResponse = response.getOrThrow()


        Log.d(LogTag.of(scope), "updateTodo API response: $unwrappedResponse")

        updateUiState {
            // A message with no entry yields an empty list, so an empty entry is then stored under
            // messageId.
            val existingList = it.todosDataMap[messageId]?.toMutableList() ?: mutableListOf()
            val updatedList = existingList.map { todoResponse ->
                if (todoResponse?.todo?.id == todoId) {
                    TodosResponse(
                        todoResponse.success,
                        todo = TodoItem(
                            todoResponse.todo.id,
                            todoResponse.todo.userId,
                            todoResponse.todo.conversationId,
                            todoResponse.todo.title,
                            isChecked,
                            todoResponse.todo.priority,
                            todoResponse.todo.tags,
                            todoResponse.todo.createdAt,
                            todoResponse.todo.updatedAt
                        )
                    )
                } else {
                    todoResponse
                }
            }.toMutableList()
            it.copy(todosDataMap = it.todosDataMap + (messageId to updatedList))
        }
    } catch (t: Exception) {
        SentryLogcatAdapter.d(LogTag.of(scope), "Failed to update todo status: ${t.message}", t)

    }
}
