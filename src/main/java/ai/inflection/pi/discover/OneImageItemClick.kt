/*
 * Click handler that sends the item's topic card id to onItemClick.
 */
package ai.inflection.pi.discover

class OneImageItemClick(
    private val viewModel: DiscoverViewModel,
    private val item: DiscoverItem.OneImageItem,
) : () -> Unit {
    override fun invoke() = viewModel.onItemClick(item.topicCard.id)
}
