/*
 * Composable wrapper that renders RelatedTopicsSection with the related topics, click callback,
 * icon resource IDs and loading flag captured at construction. It reads no State and its fields
 * are fixed, so new values need a new instance.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable
import model.RelatedTopic

internal class RelatedTopicsLambda(
    private val relatedTopics: List<RelatedTopic>,
    private val onClickRelatedTopic: (String) -> Unit,
    private val icons: List<Int>,
    private val isRelatedTopicLoading: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RelatedTopicsSection(relatedTopics, onClickRelatedTopic, icons, isRelatedTopicLoading)
    }
}
