/*
 * Reducer returning the view state with its reply target list emptied and everything else
 * unchanged.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

private object ResetViewStateLambda : (MessageViewState) -> MessageViewState {
    override fun invoke(state: MessageViewState): MessageViewState = state.copy(
        replyingToAssociatedMessage = emptyList()
    )
}
