/*
 * Places the Sentry modifier for tag in front of baseModifier. It then calls the composer's e with
 * changed and returns the combined modifier.
 */
package ai.inflection.pi.discover;

import androidx.compose.runtime.l_2;
import androidx.compose.ui.i_2;

import io.sentry.compose.SentryModifier;

public final class DiscoverSentryModifier {
    public static i_2 applySentryModifier(String tag, i_2 baseModifier, l_2 composer, int changed) {
        i_2 sentryModifier = SentryModifier.a(tag);
        i_2 combined = sentryModifier.n(baseModifier);
        composer.e(changed);
        return combined;
    }
}
