/*
 * Composable that draws the given topic cards through CollageAGridItem, passing the click callback
 * through unchanged.
 */
package ai.inflection.pi.discover

import androidx.compose.runtime.Composable

class CollageContent(
    private val topicCards: List<TopicCard>,
    private val onClick: (String) -> Unit,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        CollageAGridItem(
            list = topicCards, onItemClick = onClick
        )
    }
}
