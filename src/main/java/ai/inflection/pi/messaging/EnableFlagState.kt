/*
 * Stateless reducer that turns on the popup flag; applying it again to its own result changes
 * nothing.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

internal object EnableFlagState : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            showPopup = true

        )
    }
}
