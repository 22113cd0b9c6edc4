/*
 * Reducer returning a copy of the view state with audioButtonView set to true.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

private object ClearOverlayStateLambda : (MessageViewState) -> MessageViewState {
    override fun invoke(state: MessageViewState): MessageViewState = state.copy(
        audioButtonView = true
    )
}
