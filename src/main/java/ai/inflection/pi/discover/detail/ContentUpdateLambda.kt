/*
 * Composable with no inputs that shows the LoadingRelatedTopic placeholder.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable

internal class ContentUpdateLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LoadingRelatedTopic()
    }
}
