package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

/**
 * Sets the chat title; every other field is left as it was.
 */
class TitleState(
    private val titleToSet: String
) : (MessageViewState) -> MessageViewState {
    /**
     * Sets the chat title to the provided title string.
     */
    override fun invoke(previousState: MessageViewState): MessageViewState {
        return previousState.copy(
            chatTitle = titleToSet
        )
    }

}
