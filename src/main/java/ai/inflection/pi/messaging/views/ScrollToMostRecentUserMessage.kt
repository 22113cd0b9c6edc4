/*
 * Scrolls to the item right after the most recent user message, after a 100 ms pause unless told
 * to skip it, either animated or instantly, with a negative 52 dp offset.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.views.dpToPx
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

internal suspend fun scrollToMostRecentUserMessage(
    shouldRemoveDelay: Boolean,
    getUserMessageIndex: () -> Int,
    context: Context,
    isAnimated: Boolean,
    listState: LazyListState
) {
    if (!shouldRemoveDelay) {
        delay(100L)
    }

    // A negative index such as -1 becomes 0, so the target is then item 1.
    val index = getUserMessageIndex().coerceAtLeast(0)

    // The 52 dp is converted to pixels and negated before it is passed as the scroll offset.
    val scrollOffset = -dpToPx(52.0F, context)
    if (isAnimated) {
        listState.animateScrollToItem(index + 1, scrollOffset)
    } else {
        listState.scrollToItem(index + 1, scrollOffset)
    }
}
