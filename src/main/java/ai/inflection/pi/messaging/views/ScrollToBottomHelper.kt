/*
 * Scrolls the chat list to its last item after a short delay, with an offset that is larger while
 * the keyboard is open. The delays give the list time to lay out new items before totalItemsCount
 * is read. Each helper launches its own coroutine and reads the count itself.
 */
package ai.inflection.pi.messaging.views

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AutoScrollToBottomEffect(listState: LazyListState, isStreaming: Boolean, isKeyboardOpen: Boolean = false, messageCount: Int) {
    val localContext = LocalContext.current
    val context = remember { localContext }
    // Reruns whenever the message count or streaming flag changes, but scrolls only while
    // streaming with at least one message.
    LaunchedEffect(messageCount, isStreaming) {
        if (isStreaming && messageCount > 0) {
            delay(150)
            val totalItems = listState.layoutInfo.totalItemsCount
            if (totalItems > 0) {
                val lastIndex = totalItems - 1
                val offsetDp = if (isKeyboardOpen) {
                    dpToPx(232f, context)
                } else {
                    dpToPx(52f, context)
                }
                // At density 2.0, the 52dp offset becomes a scrollOffset of -104 px.
                listState.animateScrollToItem(index = lastIndex, scrollOffset = -offsetDp)
            }
        }
    }
}

fun dpToPx(dp: Float, context: Context): Int {
    val density = context.resources.displayMetrics.density
    // Truncates toward zero: 52dp at density 2.625 is 136.5, which gives 136 px.
    return (dp * density).toInt()
}

fun scrollToCenterLastMessage(scope: CoroutineScope, listState: LazyListState, context: Context, isKeyboardOpen: Boolean) {
    scope.launch {
        delay(300)
        val totalItems = listState.layoutInfo.totalItemsCount
        if (totalItems > 0) {
            val lastIndex = totalItems - 1
            val offsetDp = if (isKeyboardOpen) {
                dpToPx(112f, context)
            } else {
                dpToPx(82f, context)
            }
            listState.animateScrollToItem(index = lastIndex, scrollOffset = -offsetDp)
        }
    }
}

fun scrollToMostRecentMessageWithStreaming(scope: CoroutineScope, listState: LazyListState, context: Context, isStreaming: Boolean, isKeyboardOpen: Boolean) {
    scope.launch {
        if (isStreaming) {
            // Streaming waits 200ms instead of 100ms before reading the item count.
            delay(200)
        } else {
            delay(100)
        }
        val totalItems = listState.layoutInfo.totalItemsCount
        if (totalItems > 0) {
            val lastIndex = totalItems - 1
            val offsetDp = if (isKeyboardOpen) {
                dpToPx(232f, context)
            } else {
                dpToPx(52f, context)
            }

            val isAnimated = true
            if (isAnimated) {
                listState.animateScrollToItem(index = lastIndex, scrollOffset = -offsetDp)
            } else {
                listState.scrollToItem(index = lastIndex, scrollOffset = -offsetDp)
            }
        }
    }
}
