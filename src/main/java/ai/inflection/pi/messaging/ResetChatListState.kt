/*
 * Returns a reducer that empties the message list and leaves the rest of the state unchanged.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

fun MessageViewModel.ResetChatListState() = fun(uiState: MessageViewState): MessageViewState {
    return uiState.copy(messages = emptyList())
}
