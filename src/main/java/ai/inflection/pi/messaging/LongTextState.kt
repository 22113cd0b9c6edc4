package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

class LongTextState(
    private val inputText: String
) : (MessageViewState) -> MessageViewState {

    /**
     * The limit is strict: 4000 characters shows no error and 4001 does.
     */
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            messageTextFieldValue = inputText,
            showCharacterLimitError = inputText.count() > 4000
        )
    }
}
