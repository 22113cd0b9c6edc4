/*
 * Renders one dropdown menu item per option string, each with a click handler from
 * SelectOptionAction2 over the shared selected-option and expanded states.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.DropdownOptionsContent(
    options: List<String>,
    selectedOption: MutableState<String>,
    expanded: MutableState<Boolean>,
) {
    // The handler is remembered per option, so it is rebuilt only when that option string changes.
    options.forEach { option ->
        val clickHandler = remember(option) {
            SelectOptionAction2(option, selectedOption, expanded)
        }

        DropdownMenuItem(
            modifier = Modifier,
            text = { OptionItemContent(option) },
            onClick = clickHandler
        )
    }
}
