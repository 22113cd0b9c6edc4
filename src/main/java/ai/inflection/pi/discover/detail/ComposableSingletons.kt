/*
 * Holds one lazy-list item body that draws an empty 90 dp high spacer tagged for Sentry. Because
 * it is stored once in an object, every caller gets the same lambda instance instead of a new one
 * per composition.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag

internal object ComposableSingletons {
    val singletonLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.sentryTag("<anonymous>").then(Modifier.height(90.dp)))
    }
}
