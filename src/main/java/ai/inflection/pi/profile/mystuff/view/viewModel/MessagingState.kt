package ai.inflection.pi.profile.mystuff.view.viewModel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What My Stuff hands to the chat screen: the text for its input field and a message to send once
 * the chat opens. The chat reads pendingMessage and sets it back to null after sending it.
 */
object MessagingState {
    val inputText = MutableStateFlow("")
    val pendingMessage = MutableStateFlow<String?>(null)

    fun setInputText(text: String) {
        inputText.value = text
    }

    fun setPendingMessage(message: String?) {
        pendingMessage.value = message
    }
}
