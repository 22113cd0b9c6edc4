/*
 * Three more names for typography.AppTypography, all the same data class.
 */
package textstyle

typealias PiTextStyle = typography.AppTypography
typealias AppTextStyle = typography.AppTypography
typealias TextStyleSpec = typography.AppTypography
