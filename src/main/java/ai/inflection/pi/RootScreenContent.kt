/*
 * Lays out the root screen as a full-size box padded by the system bar insets, holding RootView.
 * RootView gets the activity's analytics, a RootViewModel, the current intent URI and the volume
 * key event flow.
 */
package ai.inflection.pi

import ai.inflection.pi.root.RootView
import ai.inflection.pi.root.RootViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import io.sentry.compose.SentryModifier.sentryTag

class RootScreenContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .sentryTag("<anonymous>")
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            RootView(
                activity.eventsAnalytics,
                viewModel<RootViewModel>(),
                uri = activity.intentUriState.collectAsState().value,
                volumeKeyEvent = activity.keyEventFlow
            )
        }
    }
}
