/*
 * Groups Roboto font resources into four Compose font families, each pairing an upright and an
 * italic file per weight, plus getter aliases that return two of those families under other names.
 * A text style picks a family and then asks for a weight and style, and Compose chooses the
 * registered font in that family that best matches the request.
 */
package ai.inflection.pi.ui.theme

import ai.inflection.pi.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object AppFonts {
    /**
     * Holds four fonts: Normal and Medium weights, each in upright and italic.
     */
    val MainFontFamily = FontFamily(
        Font(
            resId = R.font.roboto_regular,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.roboto_italic,
            weight = FontWeight.Normal,
            style = FontStyle.Italic
        ),
        Font(
            resId = R.font.roboto_medium_italic,
            weight = FontWeight.Medium,
            style = FontStyle.Italic
        ),
        Font(
            resId = R.font.roboto_medium,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        )
    )

    /**
     * Both files are registered at FontWeight.Normal, so a request with no weight set resolves to
     * roboto_bold or roboto_bold_italic.
     */
    val BoldFontFamily = FontFamily(
        Font(
            resId = R.font.roboto_bold,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.roboto_bold_italic,
            weight = FontWeight.Normal,
            style = FontStyle.Italic
        )
    )

    val MediumFontFamily = FontFamily(
        Font(
            resId = R.font.roboto_black,
            weight = FontWeight.Black,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.roboto_black_italic,
            weight = FontWeight.Black,
            style = FontStyle.Italic
        ),
    )

    val LightFontFamily = FontFamily(
        Font(
            resId = R.font.roboto_light,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
    )

    // Earlier names of the families above.
    val primary get() = MainFontFamily
    val fontFamily get() = MainFontFamily
    /**
     * JvmName is needed because mainFontFamily and MainFontFamily would otherwise both compile to
     * a getMainFontFamily getter and clash; the same holds for body and Body below.
     */
    @get:JvmName("mainFontFamilyAlias") val mainFontFamily get() = MainFontFamily
    val Body get() = MainFontFamily
    @get:JvmName("bodyAlias") val body get() = MainFontFamily
    val Heading get() = MainFontFamily
    val headline get() = MainFontFamily
    val Default get() = MainFontFamily
    val Display get() = MainFontFamily
    val secondary get() = MediumFontFamily
}
