package ai.inflection.pi.messaging.views

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollValueProvider(
    private val scrollState: LazyListState
) : () -> Int {
    /**
     * Reads scrollState.firstVisibleItemIndex afresh on every call rather than caching it.
     */
    override fun invoke(): Int {
        return scrollState.firstVisibleItemIndex
    }
}
