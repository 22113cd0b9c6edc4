package ai.inflection.pi.messaging

/**
 * A null errorMessage does nothing. Otherwise the text is added as a message and the turn goes
 * back to the user.
 */
internal suspend fun MessageViewModel.showRemainingCount(errorMessage: String?, uuid: String) {
    if (errorMessage != null) {
        // Convert the message to its view form.
        val userMessage = toMessageView(Message(
            id = uuid,
            text =errorMessage,
            author = MessageSender.USER,
            childConversation = null
        ))

        // Append the message and hand the turn back to the user.
        updateUiState {
            // Clears the input field and hides the thinking indicator in the same update.
            it.copy(
                showPiThinking = false,
                messageTextFieldValue = "",
                messagingTurn = MessagingTurn.USER,
                messages = it.messages + userMessage,
            )
        }
    }
}
