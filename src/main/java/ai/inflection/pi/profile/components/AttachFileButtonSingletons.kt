/*
 * Holds the content of the attach-file button as one shared composable lambda that draws a grey
 * "Attach File" label in the medium font at 16sp with slightly tightened letter spacing.
 */
package ai.inflection.pi.profile.components

import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.Grey5
import ai.inflection.pi.ui.theme.MediumFontFamily
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.components.showPiText
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import typography.AppTypography

internal object AttachFileButtonSingletons {
    /**
     * Stored once in an object, so every use of the button gets the same lambda instance rather
     * than a new one on each recomposition.
     */
    val attachFileButtonLambda: @Composable RowScope.() -> Unit = {
            showPiText(
                text = "Attach File",
                textColor = Grey5,
                style = AppTypography(
                    fontFamily = MediumFontFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.12).sp
                )
            )
        }
}
