/*
 * Grid-cell composable that picks a collage layout from the item's type and routes clicks on its
 * cards to the view model by topic id.
 */
package ai.inflection.pi.discover

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class CollageItemContent(
    private val item: DiscoverItem.CollageItem,
    private val viewModel: DiscoverViewModel,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(gridItemScope: LazyGridItemScope) {
        // Only COLLAGE_A gets the A layout; every other type falls through to the B layout.
        if (item.type == CollageItemType.COLLAGE_A) {
            CollageAGridItem(
                list = item.topicCards, onItemClick = OpenTopicDetail(viewModel = viewModel)
            )
        } else {
            CollageBGridItem(
                list = item.topicCards, onItemClick = OpenTopicDetailAlt(viewModel = viewModel)
            )
        }
    }
}
