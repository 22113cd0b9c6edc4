package ai.inflection.pi.messaging.views

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Builds a new Dp of 200 on every call.
 */
internal object ScrollStateFactory : () -> Dp {
    override fun invoke(): Dp {
        return 200.dp
    }
}
