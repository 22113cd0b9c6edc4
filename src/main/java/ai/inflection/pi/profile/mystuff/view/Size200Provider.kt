/*
 * Always returns 200.dp; BottomRowContent passes it as the send button size.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Size200Provider : () -> Dp {
    override fun invoke(): Dp {
        return 200.dp
    }
}
