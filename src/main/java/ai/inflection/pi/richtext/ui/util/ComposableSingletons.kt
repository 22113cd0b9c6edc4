package ai.inflection.pi.richtext.ui.util

import androidx.compose.runtime.Composable

/**
 * Mutable: reassigning emptyContent changes the default for all later callers.
 */
object ComposableSingletons {
    // Default content that draws nothing
    var emptyContent: @Composable (Any?) -> Unit = {}
}
