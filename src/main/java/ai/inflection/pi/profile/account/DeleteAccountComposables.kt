package ai.inflection.pi.profile.account

import androidx.compose.ui.unit.sp
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.text.font.G_2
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
                        fontSize = 14.sp,
                        fontWeight = G_2.u,
                        letterSpacing = (-0.28).sp,
                    ),
            )
        }
}
