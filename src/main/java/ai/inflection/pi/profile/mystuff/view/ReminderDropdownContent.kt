/*
 * Composable content that draws the reminder dropdown trigger by calling y2_2.a with a click
 * callback, a modifier and ReminderComposables.iconButtonContent. The click callback is an
 * ExpandMenuLambda, so a click sets the shared expanded state to true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.y2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.sentry.compose.SentryModifier

class ReminderDropdownContent(
    private val expanded: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // remember has no keys, so the lambda is built once for this spot in the composition
            // and reused on recomposition; it keeps the expanded state object it was first built
            // with.
            val onClick = remember { ExpandMenuLambda(expanded) }
            y2_2.a(
                onClick,
                SentryModifier.a("ReminderScreen"),
                false,
                null,
                null,
                ReminderComposables.iconButtonContent,
                composer,
                196614,
                30
            )
        }
    }
}
