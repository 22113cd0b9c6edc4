/*
 * On every call, returns the total item count from the list's latest layout info.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.lazy.LazyListState

internal class ItemCountProvider(
    private val listState: LazyListState
) : () -> Int {
    override fun invoke(): Int {
        return listState.layoutInfo.totalItemsCount
    }
}
