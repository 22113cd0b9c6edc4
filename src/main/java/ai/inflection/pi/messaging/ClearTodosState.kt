package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

fun MessageViewModel.ClearTodosState() = fun(uiState: MessageViewState): MessageViewState {
    return uiState.copy(
        isTodosLoading = true,
        showTodosMainScreen = false
    )
}
