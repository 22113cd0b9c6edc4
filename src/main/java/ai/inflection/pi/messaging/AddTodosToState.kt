package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse

fun MessageViewModel.AddTodosToState(messageId: String, todosResponses: List<TodosResponse>) = 
    fun(uiState: MessageViewState): MessageViewState {
        // Add todos to the existing map for this specific message
        val updatedTodosDataMap =
            uiState.todosDataMap + (messageId to todosResponses)
        
        // Loading ends even when the list is empty, because the fetch still finished.
        return uiState.copy(
            todosDataMap = updatedTodosDataMap,
            isTodosLoading = false
        )
    }
