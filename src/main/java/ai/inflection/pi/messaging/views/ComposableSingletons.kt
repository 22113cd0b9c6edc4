/*
 * Holds one shared lazy-list item that draws a full-width, 32dp-high spacer tagged for Sentry;
 * callers read it through item, which returns the same lambda on every read.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag

public object ComposableSingletons {
    private var spacerItemLambda: @Composable() LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.sentryTag("<anonymous>").then(Modifier.fillMaxWidth().height(32.dp)))
    }

    public val item: @Composable() LazyItemScope.() -> Unit
        get() = spacerItemLambda
}
