/*
 * Reducer that turns voice on or off to match the value given at construction and copies the rest
 * of the state.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

class VoiceStateUpdate(
    private val nextVoiceOnState: Boolean
) : (MessageViewState) -> MessageViewState {

    override fun invoke(current: MessageViewState): MessageViewState {
        return current.copy(isVoiceEnabled = nextVoiceOnState)
    }
}
