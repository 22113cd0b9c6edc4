/*
 * Gives the last list item a minimum height equal to the viewport space left below the top offset,
 * rereading the viewport size and the offset on each call.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.ui.utils.pxToDp
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

class LastItemMinHeight(
    private val offsetFromTop: () -> Int,
    private val context: Context,
    private val viewPortSize: State<IntSize>
) : () -> Dp {
    override fun invoke(): Dp {
        val h = viewPortSize.value.height - offsetFromTop()
        val dp = pxToDp(context, h)
        return Dp(dp)
    }
}
