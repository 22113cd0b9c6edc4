/*
 * Renders a lazy-list item holding the more-ideas button, whose click calls the view model's
 * onGenerateMoreIdeas.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GenerateMoreIdeasLazyItem(
    private val viewModel: TopicDetailViewModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The scope is not needed here.
        MoreIdeasButton(viewModel::onGenerateMoreIdeas)
    }
}
