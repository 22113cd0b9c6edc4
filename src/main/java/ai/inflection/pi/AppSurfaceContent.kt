/*
 * Wraps the activity's root screen in a full-size Material surface filled with the theme
 * background color, with a Sentry tag on the surface's modifier.
 */
package ai.inflection.pi

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag

class AppSurfaceContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        // Everything RootScreenContent draws sits on top of this surface's background.
        Surface(
            modifier = Modifier
                .sentryTag("<anonymous>")
                .fillMaxSize(),
            color = ThemeColors.Background,
            content = {
                RootScreenContent(activity)()
            }
        )
    }
}
