/*
 * Supplies the Material3 Typography used by the theme, overriding only bodyLarge, so every other
 * text style keeps the library default.
 */
package ai.inflection.pi.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    val Typography = Typography(
        bodyLarge = TextStyle(
            fontFamily = AppFonts.MediumFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = 0.3.sp
        )
    )
}
