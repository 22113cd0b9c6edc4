package ai.inflection.pi.profile

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * Profile footer: the log out row between two dividers, then the build label.
 */
@Composable
fun LazyItemScope.ProfileFooter(viewModel: ProfileViewModel, context: Context, router: ProfileRouter) {
    Column {
        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 2.dp, color = ThemeColors.Lavender)
        LogOutItemContent(viewModel, context, router).Content(this@ProfileFooter)
        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 2.dp, color = ThemeColors.Lavender)
        Row(Modifier.padding(8.dp).fillMaxWidth()) {
            showPiText(text = "Build 1.20.39 (96)", color = ThemeColors.Primary, style = AppTypography.Caption)
        }
    }
}
