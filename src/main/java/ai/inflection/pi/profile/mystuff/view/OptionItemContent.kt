package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.R5_2
import androidx.compose.runtime.Composable
import io.sentry.compose.SentryModifier

@Composable
fun OptionItemContent(option: String) {
    // Passes option with a Sentry modifier labelled "<anonymous>", not a screen name.
    R5_2.b(option,
        SentryModifier.a("<anonymous>"));
}
