package ai.inflection.pi.profile.account

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.text.font.G_2
import textunit.TextUnits
import typography.AppTypography

/**
 * Holds the content of the delete account button.
 */
object DeleteAccountComposables {
    /**
     * Row content for the delete account button: fixed label in the medium font at size 14 with
     * -0.28 letter spacing.
     */
    val deleteButtonContent: @Composable RowScope.() -> Unit =
        {
            showPiText(
                text = "Delete account",
                color = k0_2.e,
                textStyle =
                    AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontSize = TextUnits.fromInt(14),
                        fontWeight = G_2.u,
                        letterSpacing = TextUnits.fromDouble(-0.28),
                    ),
            )
        }
}
