/*
 * Reducer that empties the reply target list and takes conversationIds from the view model's
 * current uiState instead of the incoming state.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

private class ClearReplyListLambda(
    private val viewModel: MessageViewModel
) : (MessageViewState) -> MessageViewState {
    override fun invoke(state: MessageViewState): MessageViewState {
        val tempList = viewModel.uiState.conversationIds
        return state.copy(
            replyingToAssociatedMessage = emptyList(),
            conversationIds = tempList
        )
    }
}
