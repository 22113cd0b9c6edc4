/*
 * Builds the per-row content lambda for the message list. For each index it looks up the entry,
 * uses the text of Pi-authored messages to decide which extra blocks to show, and passes
 * everything to MessageBubble. The index is captured in the last-message, long-press and
 * child-chat callbacks.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageSender
import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

fun MessageItemContent(
    items: List<MessageEntry>,
    textFieldValue: TextFieldValue,
    uiState: MessageViewState,
    isLastMessage: (Int) -> Boolean,
    getLastItemMinHeight: () -> Dp,
    onLongPressItem: (Int) -> Unit,
    onclickChildChat: (Int) -> Unit,
    viewModel: MessageViewModel
): @Composable (LazyItemScope.(Int, MessageEntry) -> Unit) {
    // The entry argument is ignored and rows read items[sessionIndex], so items must be the same
    // list the lazy list was built from.
    return { sessionIndex, _ ->
        val message = items[sessionIndex]
        val messageDb = message.data
        val isMyMessage = items[sessionIndex].data.author == MessageSender.PI
        listOf("reminderCardBlock", "cardBlock", "todoBlock")
        val textMessage = messageDb.text
        // Only Pi messages at indexes 0, 1 or 2 whose text contains "shoes" or "Shoes" qualify;
        // "SHOES" does not match.
        val shouldShowShoes =
            isMyMessage && sessionIndex < 3 && (textMessage.contains("shoes") || textMessage.contains(
                "Shoes"
            ))
        val shouldShowCard = isMyMessage && textMessage.contains("cardBlock")
        // Matching is by substring: text containing reminderCardBlock also contains cardBlock, so
        // both shouldShowCard and this flag become true.
        val shouldShowReminderCard = isMyMessage && textMessage.contains("reminderCardBlock")
        val shouldShowTodoBlock = isMyMessage && textMessage.contains("todoBlock")
        val isLastMessages = { isLastMessage(sessionIndex) }
        val onItemLongPress = { onLongPressItem(sessionIndex) }
        MessageBubble(
            textFieldValue = textFieldValue,
            uiState = uiState,
            message = items[sessionIndex],
            isLastItem = isLastMessages,
            getLastItemMinHeight = getLastItemMinHeight,
            onItemLongPress = onItemLongPress,
            shouldShowReminderCardBlock = shouldShowReminderCard,
            shouldShowCard = shouldShowCard,
            shouldShowShoes = shouldShowShoes,
            shouldShowTodoBlock = shouldShowTodoBlock,
            onChildChatClick = { onclickChildChat(sessionIndex) },
            viewModel = viewModel
        )
    }
}
