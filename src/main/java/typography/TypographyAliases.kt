/*
 * More type names for AppTypography, plus bodyStyle(), the Body preset as a Compose TextStyle.
 */
package typography

typealias PiTextStyle = AppTypography
typealias TextAppearance = AppTypography
typealias AppTextStyle = AppTypography
typealias ThemeStyles = AppTypography
typealias TextVariant = AppTypography
typealias PiTextStyles = AppTypography

fun bodyStyle() = AppTypography.Body.toTextStyle()
