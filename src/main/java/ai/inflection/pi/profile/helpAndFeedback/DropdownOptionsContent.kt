/*
 * Builds the item content for an exposed dropdown menu. The returned ColumnScope lambda emits one
 * menu item per option, in list order. Each item is labelled by OptionLabelContent and wired to a
 * SelectOptionAction that shares the same selection and expansion states. An empty list emits no
 * items.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import ai.inflection.pi.profile.networking.FeedbackItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** One menu item per option of the exposed dropdown. */
@OptIn(ExperimentalMaterial3Api::class)
fun DropdownOptionsContent(
    options: List<String>,
    item: FeedbackItem,
    supportError: String?,
    viewModel: ProfileViewModel,
    selectedValue: MutableState<String>,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    for (option in options) {
        DropdownMenuItem(
            text = OptionLabelContent(option),
            onClick = SelectOptionAction(option, item, supportError, viewModel, selectedValue, expanded)
        )
    }
}
