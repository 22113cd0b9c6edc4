/*
 * Two small pieces of the age step: a stateless checkbox row whose checked state and change
 * handler come from the caller, and a centred grey note saying that the choices can be changed
 * later in account settings.
 */
package ai.inflection.pi.login.ageverification

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

/** A consent line: a checkbox followed by its text; the caller holds the checked state. */
@Composable
fun AgeVerificationCheckBox(text: String, isChecked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A tap only calls onCheckedChange. The box shows the new state only after the caller
        // passes back the updated isChecked.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = ThemeColors.Teal, uncheckedColor = ThemeColors.Grey3),
        )
        // The text is not clickable, so only the checkbox toggles the state.
        showPiText(Modifier.padding(start = 8.dp), text, ThemeColors.Primary, AppTypography.Body)
    }
}

/** The note under the data-sharing heading that these choices can be changed later. */
@Composable
fun AgeVerificationInfo(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and the top padding is added after it.
    showPiText(
        modifier.padding(top = 16.dp),
        "You can change these choices at any time in your account settings.",
        ThemeColors.Grey3,
        AppTypography.Body,
        textAlign = TextAlign.Center,
    )
}
