/*
 * Reducer that sets the voice selection model flag to true and keeps all other state.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

object SetFlagTrueState : (MessageViewState) -> MessageViewState {

    override fun invoke(current: MessageViewState): MessageViewState {
        return current.copy(voiceSelectionModelState = true)
    }
}
