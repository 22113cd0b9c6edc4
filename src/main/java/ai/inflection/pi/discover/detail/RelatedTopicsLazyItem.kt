/*
 * Renders the related-topics section as a lazy-list item from the current state's topics, icons
 * and loading flag, and sends topic clicks to the view model.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class RelatedTopicsLazyItem(
    private val viewModel: TopicDetailViewModel,
    private val uiState: State<TopicDetailViewState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Reading uiState.value during composition makes this item recompose when the state
        // changes.
        RelatedTopicsSection(
            uiState.value.relatedTopics,
            viewModel::onRelatedTopicClick,
            uiState.value.iconRes,
            uiState.value.isRelatedTopicsLoading
        )
    }
}
