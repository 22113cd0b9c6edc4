package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

fun MessageViewModel.ClearTodosLoadingState() = fun(uiState: MessageViewState): MessageViewState {
    return uiState.copy(
        isTodosLoading = false
        // Don't clear messageId or todosResponses data
    )
}
