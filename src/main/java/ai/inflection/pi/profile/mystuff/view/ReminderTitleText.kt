/*
 * Composable that passes the enterTitle string to R5_2.b, together with the ReminderScreen Sentry
 * tag and ThemeColors.placeholderText, unless the composer allows skipping.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.material3.R5_2
import androidx.compose.runtime.Composer
import io.sentry.compose.SentryModifier

class ReminderTitleText(
    private val enterTitle: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Otherwise the composer skips to the group end and the text is not emitted again.
        if (changed and 0xb != 2 || !composer.skipping) {
            R5_2.b(enterTitle, SentryModifier.a("ReminderScreen"), ThemeColors.placeholderText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
