/*
 * Forwards a clicked topic id to the view model's onItemClick.
 */
package ai.inflection.pi.discover

class OpenTopicDetail(private val viewModel: DiscoverViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.onItemClick(id)
    }
}
