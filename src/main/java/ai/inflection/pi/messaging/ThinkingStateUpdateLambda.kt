/*
 * A state-update function that copies the four shared Ref holders into a MessageViewState and
 * leaves every other field unchanged. It reads each element when invoked, not when built, so
 * writes to the refs made before the update runs are applied.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageViewState
import kotlin.jvm.internal.Ref

internal class ThinkingStateUpdateLambda(
    private val showPiThinking: Ref.BooleanRef,
    private val hasStreamingError: Ref.BooleanRef,
    private val messagingTurn: Ref.ObjectRef<MessagingTurn>,
    private val messages: Ref.ObjectRef<List<MessageEntry>>
) : (MessageViewState) -> MessageViewState {
    override fun invoke(p1: MessageViewState): MessageViewState {
        return p1.copy(
            showPiThinking = showPiThinking.element,
            hasStreamingError = hasStreamingError.element,
            messagingTurn = messagingTurn.element,
            messages = messages.element,
        )
    }
}
