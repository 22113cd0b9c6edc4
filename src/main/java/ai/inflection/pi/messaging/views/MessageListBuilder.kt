/*
 * Returns the builder lambda that fills the lazy message list in a fixed order: a top padding
 * item, one item per message, then an optional thinking-dots row and an optional connection-status
 * row. The error flag computed here is shared by IsLastMessage and the trailing rows, so the final
 * message counts as last only when neither row follows it.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieCompositionResult as l_2

fun MessageListBuilder(
    uiState: MessageViewState,
    piEnabledOrNot: Boolean,
    textFieldValue: TextFieldValue,
    getLastItemMinHeight: () -> Dp,
    onLongPressItem: (Int) -> Unit,
    onclickChildChat: (Int) -> Unit,
    viewModel: MessageViewModel,
    piThinkingDots: l_2
): LazyListScope.() -> Unit {
    return {
        // Top padding item
        item(key = "top_padding_item", content = ComposableSingletons.item)
        // Being offline or a streaming error shows the connection status row.
        val hasError = uiState.showNoNetworkBanner || uiState.hasStreamingError
        val messages = uiState.messages
        if (messages.size >= 2) {
            // Side effect: a list of two or more messages turns isCallPiEnabled on, and nothing
            // here turns it back off.
            uiState.isCallPiEnabled = true
        }
        val isLastMessage = IsLastMessage(uiState, hasError, messages.size)
        val messageItemContent = MessageItemContent(
            messages,
            textFieldValue,
            uiState,
            isLastMessage,
            getLastItemMinHeight,
            onLongPressItem,
            onclickChildChat,
            viewModel
        )
        if (piEnabledOrNot && !uiState.newChat) {
        }
        itemsIndexed(
            messages,
            key = MessageKeySelector,
            itemContent = messageItemContent
        )
        // Typing indicator while Pi is thinking
        if (uiState.showPiThinking) {
            item(key = "pi_thinking") {
                ThinkingDotsItem(hasError, getLastItemMinHeight, piThinkingDots)
            }
        }
        // This row is added after the thinking row, so when both are shown, the status row is the
        // last item.
        if (hasError) {
            item(key = "error_message_id") {
                ConnectionStatusItem(getLastItemMinHeight, uiState)
            }
        }
    }
}
