/*
 * Composable content that renders MoreIdeasButton and passes it the stored click callback
 * unchanged each time it is composed.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.runtime.Composable

internal class ClickableContentLambda(
    private val `$onClick`: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MoreIdeasButton(`$onClick`)
    }
}
