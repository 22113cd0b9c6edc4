/*
 * Flow collector of item counts that fires the reach-end callback once the list has items while
 * its first visible item is index 0, then cancels the supplied scope.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class ItemCountCollector(
    private val listState: LazyListState,
    private val onReachEnd: () -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Read at each emission, so it reflects the list's position when the count arrives; for
        // example a count of 5 with index 0 triggers, while a count of 5 with index 3 does not.
        val scrollPosition = listState.firstVisibleItemIndex
        // Zero items never trigger, even when the first visible index is zero.
        if (value > 0 && scrollPosition == 0) {
            onReachEnd()
            // Runs after the callback returns and ends every coroutine in the passed scope,
            // including this collection if it was launched there.
            scope.cancel(null)
        }
    }
}
