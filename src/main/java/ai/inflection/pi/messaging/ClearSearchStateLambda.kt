/*
 * Reducer that shows the reply pane, clears search text and reply target, forces portrait, hides
 * control flows and copies conversationIds from the view model's uiState.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

internal class ClearSearchStateLambda(
    private val viewModel: MessageViewModel
) : (MessageViewState) -> MessageViewState {
    override fun invoke(state: MessageViewState): MessageViewState = state.copy(
        replyVisible = true,
        historySearch = "",
        replyingToAssociatedMessage = emptyList(),
        portraitOrientation = true,
        showControlFlows = false,
        conversationIds = viewModel.uiState.conversationIds,
    )
}
