/*
 * Composable content that shows one option string as a Text. When the changed flags masked with 11
 * equal 2 and the composer is skipping, it emits nothing and skips to its group end.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import io.sentry.compose.SentryModifier

class OptionTextContent(
    private val option: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text = option,
                modifier = SentryModifier.a("<anonymous>")
            )
        }
    }
}
