/*
 * Each function returns a composable lambda rather than drawing at once, so a caller can hand it
 * over as a label slot and the text is composed only when that lambda runs. Two use Text with the
 * medium font, and phoneNumberLabel uses showPiText with grey body styling.
 */
package ai.inflection.pi.phonenumber

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import typography.AppTypography

@Composable
internal fun regionLabel(): @Composable () -> Unit = {
    Text(
        "Country/Region",
        fontFamily = AppFonts.MediumFontFamily,
    )
}

@Composable
internal fun emptyLabel(): @Composable () -> Unit = {
    Text(
        "",
        fontFamily = AppFonts.MediumFontFamily,
    )
}

@Composable
internal fun phoneNumberLabel(): @Composable () -> Unit = {
   showPiText(
        txt = "Phone Number",
        color = ThemeColors.Grey5,
        style = AppTypography.body
    )
}
