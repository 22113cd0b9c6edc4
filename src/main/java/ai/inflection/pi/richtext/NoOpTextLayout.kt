/*
 * Layout callback that ignores every TextLayoutResult; SimpleText uses it as its default
 * onTextLayout.
 */
package ai.inflection.pi.richtext

import androidx.compose.ui.text.TextLayoutResult

internal object NoOpTextLayout : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // Do nothing
    }
}
