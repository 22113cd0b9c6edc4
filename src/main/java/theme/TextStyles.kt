/*
 * Re-exports typography.AppTypography as TextStyles; it is the same data class.
 */
package theme

typealias TextStyles = typography.AppTypography
