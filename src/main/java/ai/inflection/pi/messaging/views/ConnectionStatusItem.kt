/*
 * Draws a horizontally centered error row as a lazy-list item, 16dp below the previous item and at
 * least as tall as getLastItemMinHeight returns.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag

@Composable
internal fun LazyItemScope.ConnectionStatusItem(
    getLastItemMinHeight: () -> Dp,
    uiState: MessageViewState
) {
    Row(modifier = Modifier.sentryTag("<anonymous>")
        .then(Modifier
            .padding(top = 16.dp)
            .heightIn(min = getLastItemMinHeight())),
        horizontalArrangement = Arrangement.Center
    ) {
        // A streaming error shows showMessageError's default text; any other state is reported as
        // a lost Internet connection.
        when {
            uiState.hasStreamingError -> {
                showMessageError()
            }
            else -> {
                showMessageError(text = "Looks like you\u2019re disconnected from the Internet.")
            }
        }
    }
}
