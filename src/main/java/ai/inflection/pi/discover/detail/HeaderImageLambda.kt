/*
 * Composable wrapper that renders TopicDetailHeader from a title, an image URL and image bytes
 * that are all fixed when the wrapper is built.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable

internal class HeaderImageLambda(
    private val `$title`: String,
    private val `$imageUrl`: String,
    private val `$imageByeArray`: ByteArray
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopicDetailHeader(`$title`, `$imageUrl`, `$imageByeArray`)
    }
}
