/*
 * Applies a chosen message-menu action to the view model's UI state and, where needed, launches
 * work on the view model's IO dispatcher. Reply records the current conversation as parent and in
 * the history, clears the id and search state, and starts a new conversation seeded with the
 * selected text as a PI message. Toggling a flag flips it in a local copy of the messages and on
 * the server, and copy puts the text on the clipboard. Whatever the action, invoke ends by writing
 * its messages list back into the UI state.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.ChatMessage
import ai.inflection.pi.messaging.ClearSearchStateLambda
import ai.inflection.pi.messaging.MessageSender
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.ReplaceMessagesState
import ai.inflection.pi.messaging.ReplyMenuActionCoroutine
import ai.inflection.pi.messaging.fetchMessageCountFromServer
import ai.inflection.pi.messaging.ToggleFlagOnServerJob
import ai.inflection.pi.messaging.menu.MessageMenuAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.UUID

class MessageMenuHandler(private val viewModel: MessageViewModel, private val context: Context): (MessageMenuAction?, ChatMessage) -> Unit {
    override fun invoke(action: MessageMenuAction?, messageView: ChatMessage) {
        val uiState: MessageViewState = viewModel.uiState
        val ioDispatcher = viewModel.ioDispatcher
        // A var so the flag branch can swap in its edited copy; other actions keep the list read
        // here, which is what the final update writes back.
        var messages: List<MessageEntry> = viewModel.uiState.messages

        when (action) {

            MessageMenuAction.REPLY -> {
                // The conversation replied in becomes the parent of the reply conversation.
                viewModel.updateUiState { it.copy(parentConversationId = viewModel.conversationManager.conversationId) }

                // Read before the id is cleared below, so the history gains the conversation being
                // left.
                val currentConversationId = viewModel.conversationManager.conversationId
                viewModel.updateUiState { it.copy(conversationIds = it.conversationIds + currentConversationId) }

                // Clear conversation-specific data
                viewModel.conversationManager.updateConversationId("")
                viewModel.updateUiState(ClearSearchStateLambda(viewModel))

                // Generate a message ID on the Android client and create a message view
                val messageId = UUID.randomUUID().toString()
                // The reply is authored by PI and carries the selected message's text.
                val replyMessage = ChatMessage(
                    id = messageId,
                    text = messageView.text,
                    author = MessageSender.PI,
                    null
                )

                // Shadows the parameter, so the coroutine gets the view of the new reply, not of
                // the selected message.
                val messageView =  viewModel.toMessageView(replyMessage);
                viewModel.viewModelScope.launch(ioDispatcher, block = ReplyMenuActionCoroutine(viewModel, messageView))
                viewModel.fetchMessageCountFromServer()

            }

            MessageMenuAction.TOGGLE_FLAG -> {
                val updatedFlag = !messageView.isFlagged
                val updatedMessages = messages.toMutableList()
                messages = updatedMessages
                // Every entry whose id matches gets the new flag, e.g. isFlagged false gives true
                // for each match; writes go into the copy, not the state's own list.
                for (i in updatedMessages.indices) {
                    val messageToCheck = updatedMessages[i].data
                    if (messageToCheck.id == messageView.id) {
                        val updatedChatMessage = updatedMessages[i].data.copy(isFlagged = updatedFlag)
                        val updatedMessage = updatedMessages[i].copy(data = updatedChatMessage)
                        updatedMessages[i] = updatedMessage
                    }
                }
                // The server call runs on the IO dispatcher and does not hold up the local update
                // below.
                viewModel.viewModelScope.launch(ioDispatcher) { ToggleFlagOnServerJob(updatedFlag, viewModel, messageView.id)() }
            }

            MessageMenuAction.COPY -> copyToClipboard(context, messageView.text)
            else -> {}
        }
        // Runs for every action, including null and COPY, where messages is still the original
        // list.
        viewModel.updateUiState(ReplaceMessagesState(messages))
    }
}

/** Puts the text on the system clipboard. */
fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(ClipboardManager::class.java)
    // The safe call skips copying when no clipboard service is returned.
    clipboard?.setPrimaryClip(ClipData.newPlainText("message", text))
}
