package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Trailing icon that reflects whether the dropdown is expanded. */
@OptIn(ExperimentalMaterial3Api::class)
fun ExpandedDropdownContent(expanded: MutableState<Boolean>): @Composable () -> Unit = {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}
