/*
 * After a short pause, animates a non-empty list to its last item with a negative pixel offset; an
 * empty list is left alone.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.views.dpToPx
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

internal suspend fun scrollToLastItem(
    listState: LazyListState,
    context: Context
) {
    // 30 * 5 gives a 150 ms pause before the item count is read.
    delay(30 * 5L)

    val itemCount = listState.layoutInfo.totalItemsCount
    if (itemCount > 0) {
        // 104 + 8 = 112 dp, converted to pixels for this context and negated.
        val paddingPx = -dpToPx(104.0F + 8.0f, context)
        listState.animateScrollToItem(itemCount - 1, paddingPx)
    }
}
