/*
 * Lazy-list item body that renders TopicDetailHeader from the title and image URL in the current
 * view state and from image bytes fixed at construction.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class HeaderItemLambda(
    private val `$imageByteArray`: ByteArray,
    private val `$uiState`: State<TopicDetailViewState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(parentItem: LazyItemScope) {
        // Reading uiState.value here, during composition, lets the header follow state updates
        // without building a new instance of this class.
        TopicDetailHeader(`$uiState`.value.title, `$uiState`.value.imageUrl, `$imageByteArray`)
    }
}
