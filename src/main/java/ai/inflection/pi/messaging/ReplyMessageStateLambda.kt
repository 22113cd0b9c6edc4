/*
 * Reducer built around one message entry; applying it records that entry's data as the
 * long-pressed message.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageViewState

internal class ReplyMessageStateLambda(
    private val message: MessageEntry
) : (MessageViewState) -> MessageViewState {
    /**
     * Copies message.data into longPressedMessage; other state fields stay unchanged.
     */
    override fun invoke(state: MessageViewState): MessageViewState = state.copy(
        longPressedMessage = message.data
    )
}
