/*
 * Holds the app's text style presets as AppTypography values and turns them into a Compose
 * TextStyle. Each preset pairs the main font family with a size, weight, line height and letter
 * spacing. Callers pick a preset, often through one of the alias getters, then call toTextStyle
 * wherever Compose needs a TextStyle.
 */
package typography

import ai.inflection.pi.ui.theme.AppFonts
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text style: the values showPiText and showTextWithLinks pass to Text. Letter spacing
 * follows the design rule of -1 % (16 sp) or -2 % of the font size.
 */
data class AppTypography(
    val fontFamily: FontFamily? = null,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
) {
    /**
     * Copies the five fields one for one; any field left at null or Unspecified stays unset in the
     * TextStyle, so Compose takes that value from the surrounding style.
     */
    fun toTextStyle() = TextStyle(
        fontFamily = fontFamily,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        letterSpacing = letterSpacing,
    )

    companion object {
        // Letter spacing follows the -2 % rule: 34 sp × -0.02 = -0.68 sp; Title (18 → -0.36) and
        // Caption (14 → -0.28) do the same.
        val Headline = AppTypography(AppFonts.MainFontFamily, 34.sp, FontWeight.Medium, 40.sp, (-0.68).sp)
        val Title = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Medium, 24.sp, (-0.36).sp)
        // At 16 sp the -1 % rule applies instead: 16 × -0.01 = -0.16 sp, shared by Body and Label.
        val Body = AppTypography(AppFonts.MainFontFamily, 16.sp, FontWeight.Normal, 24.sp, (-0.16).sp)
        val Label = AppTypography(AppFonts.MainFontFamily, 16.sp, FontWeight.Medium, 20.sp, (-0.16).sp)
        val Caption = AppTypography(AppFonts.MainFontFamily, 14.sp, FontWeight.Normal, 20.sp, (-0.28).sp)

        // Earlier names of the presets above.
        val HEADLINE get() = Headline
        // Every alias is a getter returning the same preset instance, so editing a preset above
        // changes all of its aliases at once.
        val HEADING2 get() = Headline
        val Header get() = Headline
        val heading get() = Headline
        @get:JvmName("headlineAlias") val headline get() = Headline
        val titleStyle get() = Title
        val BODY get() = Body
        val BODY2 get() = Body
        val Base get() = Body
        val Default get() = Body
        val Table get() = Body
        @get:JvmName("bodyAlias") val body get() = Body
        val bodyStyle get() = Body
        val messageCell get() = Body
        val toastStyle get() = Body
        val ButtonLabel get() = Label
        val LinkLabel get() = Label
        val MenuItem get() = Label
        val button get() = Label
        val instructionStyle get() = Label
        @get:JvmName("labelAlias") val label get() = Label
        val labelStyle get() = Label
        @get:JvmName("menuItemAlias") val menuItem get() = Label
        val speedLabelText get() = Label
        val speedMultiplierText get() = Label
        val speedNameText get() = Label
        val CAPTION get() = Caption
        val Small get() = Caption
        @get:JvmName("captionAlias") val caption get() = Caption
        val descriptionStyle get() = Caption
        val overriddenStyle get() = Caption
        val smallStyle get() = Caption
    }
}
