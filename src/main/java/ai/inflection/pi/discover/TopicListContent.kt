/*
 * Composable that draws the given topic cards with CollageBGridItem, passing the click callback
 * through unchanged.
 */
package ai.inflection.pi.discover

import androidx.compose.runtime.Composable

class TopicListContent(private val topicCards: List<TopicCard>, private val onClick: (String) -> Unit) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        CollageBGridItem(
            list = topicCards,
            onItemClick = onClick
        )
    }
}
