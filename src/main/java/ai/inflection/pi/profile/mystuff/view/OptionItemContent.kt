/*
 * Composable that shows the option string as Text, with its modifier tagged "<anonymous>" for
 * Sentry.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun OptionItemContent(option: String) {
    Text(option, Modifier.sentryTag("<anonymous>"))
}
