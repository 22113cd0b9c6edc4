package ai.inflection.pi.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val Green100 = Color(0xFFD9F2CE)
    val Green200 = Color(0xFF9FE59A)
    val Green500 = Color(0xFF00B360)
    val Green700 = Color(0xFF038247)
    val Green900 = Color(0xFF0D3C26)
    /**
     * Same value as Green900, but a separate constant, so editing one leaves the other unchanged.
     */
    val DarkGreen = Color(0xFF0D3C26)
    val Green950 = Color(0xFF051F13)
    val Cream = Color(0xFFFAF3EA)
    val Neutral50 = Color(0xFFFCFAF7)
    val Neutral100 = Color(0xFFF7EFE3)
    val Neutral200 = Color(0xFFF5EADC)
    val Neutral300 = Color(0xFFEDE1D1)
    val Neutral400 = Color(0xFFE3D4BF)
    val Neutral500 = Color(0xFFD9C9B4)
    val Neutral600 = Color(0xFFC2B39F)
    val Neutral700 = Color(0xFFA69986)
    val Neutral800 = Color(0xFF877C6C)
    val Neutral900 = Color(0xFF6B6255)
    val LightBlue = Color(0xFFD9EAFC)
    val Burgundy = Color(0xFF821D40)
    val Red = Color(0xFFD42600)
    /**
     * Same value as Green500. LightGreen sits one red step away from Green200.
     */
    val Green = Color(0xFF00B360)
    val ForestGreen = Color(0xFF09291A)
    val DeepGreen = Color(0xFF025830)
    val Beige100 = Color(0xFFF0E9E1)
    val Beige200 = Color(0xFFEBE1D3)
    val Beige300 = Color(0xFFE3D8C9)
    val Brown = Color(0xFF514A41)
    val Sage = Color(0xFFB6C4BD)
    val LightGreen = Color(0xFF9EE59A)
    val Sand = Color(0xFFECE3D0)
    val Charcoal = Color(0xFF2C3330)
    val Linen = Color(0xFFE4DBC8)
}
