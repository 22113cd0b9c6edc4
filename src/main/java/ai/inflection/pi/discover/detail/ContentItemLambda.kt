/*
 * Lazy-list item body that renders TopicDetailContent from the content in the current view state.
 * It reads State.value inside invoke, so the item recomposes when that state changes.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class ContentItemLambda(
    private val `$uiState`: State<TopicDetailViewState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(parentItem: LazyItemScope) {
        TopicDetailContent(`$uiState`.value.content)
    }
}
