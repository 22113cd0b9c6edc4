/*
 * Same forwarding as OpenTopicDetail; used for the B collage layout.
 */
package ai.inflection.pi.discover

class OpenTopicDetailAlt(private val viewModel: DiscoverViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.onItemClick(id)
    }
}
