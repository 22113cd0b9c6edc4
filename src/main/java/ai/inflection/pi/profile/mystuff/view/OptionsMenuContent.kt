/*
 * Composable content for an options dropdown. For each string in items, it builds option text
 * through b_2.b with OptionTextContent, plus a remembered SelectOptionAction, and passes both to
 * H_2.b. Choosing an option writes selectedOption and clears the shared expanded state.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.H_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.b_2

class OptionsMenuContent(
    private val items: List<String>,
    private val selectedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip recomposition when the inputs are unchanged
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Options are emitted in list order; an empty list emits nothing.
            items.forEach { option: String ->
                val text = b_2.b(composer, -442505655, OptionTextContent(option))
                composer.startReplaceableGroup(-1192971212)
                val optionChanged = composer.changed(option)
                var onClick = composer.rememberedValue()
                // The callback is rebuilt when this option's string has changed or nothing is
                // stored yet. For example, an item renamed from A to B gets a SelectOptionAction
                // that writes B.
                if (optionChanged || onClick == Composer.Empty) {
                    onClick = SelectOptionAction(option, selectedOption, expanded)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                H_2.b(text, onClick as () -> Unit, null, null, null, false, null, null, null, composer, 6, 508)
            }
        }
    }
}
