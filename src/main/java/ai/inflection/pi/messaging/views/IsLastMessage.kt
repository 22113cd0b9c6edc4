/*
 * Reports whether an index is the final message row; it is false whenever a thinking indicator or
 * error row is shown.
 */
package ai.inflection.pi.messaging.views

class IsLastMessage(
    private val uiState: MessageViewState,
    private val hasError: Boolean,
    private val messagesSize: Int
) : (Int) -> Boolean {
    override fun invoke(sessionIndex: Int): Boolean {
        val isLastMessage =
            !uiState.showPiThinking && !hasError && sessionIndex == messagesSize - 1
        return isLastMessage
    }
}
