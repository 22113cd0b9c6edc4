package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

class LongTextState(
    private val text: String
) : (MessageViewState) -> MessageViewState {

    /**
     * The limit is strict: 4000 characters shows no error and 4001 does. It also drops any
     * reminder states.
     */
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            messageTextFieldValue = text,
            showCharacterLimitError = text.count() > 4000,
            reminderStates = null
        )
    }
}
