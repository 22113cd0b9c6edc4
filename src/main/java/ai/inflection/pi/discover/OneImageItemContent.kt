/*
 * Composable that shows one topic card with BigImageDiscoverItemView, passing the tablet flag and
 * the click callback through unchanged.
 */
package ai.inflection.pi.discover

import androidx.compose.runtime.Composable

class OneImageItemContent(
    private val item: TopicCard,
    private val isTablet: Boolean,
    private val onClick: () -> Unit,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        BigImageDiscoverItemView(
            item = item, isTablet = isTablet, onClick = onClick
        )
    }
}
