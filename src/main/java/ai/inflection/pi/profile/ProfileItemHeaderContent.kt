/*
 * Draws the profile header inside a lazy list item as two lines of text read from the view model's
 * userInfoProvider: the id in a large primary-coloured style above the email in a smaller grey
 * style.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.ui.components.PiTexts
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.PiTextStyle
import typography.AppTypography

/**
 * UI Component View for Profile Screen with User Details
 */
@Composable
fun LazyItemScope.ProfileItemHeaderContent(viewModel: ProfileViewModel) {
    // The letter spacing is about two percent of the font size (-0.68sp at 34sp), while the email
    // below uses one percent (-0.16sp at 16sp).
    PiTexts.showPiText(
        modifier = Modifier.padding(start = 12.dp),
        text = viewModel.userInfoProvider.id,
        color = ThemeColors.Primary,
        style = AppTypography(AppFonts.MainFontFamily, 34.sp, FontWeight.Normal, letterSpacing = (-0.68).sp)
    )
    // Uses the same 12dp start padding as the id so both lines start at the same edge.
    PiTexts.showPiText(
        modifier = Modifier.padding(start = 12.dp),
        text = viewModel.userInfoProvider.email,
        color = ThemeColors.Grey2,
        style = AppTypography(AppFonts.MainFontFamily, 16.sp, FontWeight.Normal, letterSpacing = (-0.16).sp)
    )
}
