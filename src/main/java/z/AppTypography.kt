package z

typealias AppTypography = typography.AppTypography
typealias a_2 = typography.AppTypography
