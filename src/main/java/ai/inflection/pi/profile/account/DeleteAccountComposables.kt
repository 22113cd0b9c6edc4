/*
 * Holds a composable lambda that draws the white "Delete account" label, set in the medium font
 * family at size 14, semi-bold, with slightly negative letter spacing, for use as a button's
 * content.
 */
package ai.inflection.pi.profile.account

import androidx.compose.ui.unit.sp
import textunit.TextUnits
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import typography.AppTypography

/**
 * Holds the content of the delete account button.
 */
object DeleteAccountComposables {
    /**
     * Its RowScope receiver means it can be called only inside a row scope, such as a button
     * content slot.
     */
    val deleteButtonContent: @Composable RowScope.() -> Unit =
        {
            showPiText(
                text = "Delete account",
                color = Color.White,
                textStyle =
                    AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontSize = TextUnits.fromInt(14),
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = TextUnits.fromDouble(-0.28),
                    ),
            )
        }
}
