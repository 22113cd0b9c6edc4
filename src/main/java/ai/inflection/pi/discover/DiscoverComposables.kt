/*
 * Holds the body of the history card on the discover screen as a ColumnScope composable lambda,
 * which a card container can invoke inside its own column; it shows a title with a smaller blue
 * label beneath it.
 */
package ai.inflection.pi.discover

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

val historyCardContent: @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(16.dp)) {
        showPiText(
            Modifier,
            "Download your Pi conversation history",
            ThemeColors.Primary,
            AppTypography.Title,
            textAlign = TextAlign.Start,
        )
        // Keeps a 4 dp gap between the title and the label.
        Spacer(Modifier.height(4.dp))
        showPiText(
            Modifier,
            "Manage history",
            ThemeColors.Blue,
            AppTypography.Label,
            textAlign = TextAlign.Start,
        )
    }
}
