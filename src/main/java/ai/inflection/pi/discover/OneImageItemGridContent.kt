/*
 * Grid-cell version of the single-card view: it unwraps the OneImageItem for
 * BigImageDiscoverItemView and builds a OneImageItemClick, so a tap sends that card's id to the
 * view model.
 */
package ai.inflection.pi.discover

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class OneImageItemGridContent(
    private val item: DiscoverItem.OneImageItem,
    private val isTablet: Boolean,
    private val viewModel: DiscoverViewModel,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(gridItemScope: LazyGridItemScope) {
        BigImageDiscoverItemView(
            item = item.topicCard,
            isTablet = isTablet,
            onClick = OneImageItemClick(
                viewModel = viewModel, item = item
            )
        )
    }
}
