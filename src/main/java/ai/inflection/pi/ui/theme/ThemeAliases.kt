/*
 * Keeps older top-level colour and font names working by reading through to ThemeColors and
 * AppFonts. Each name is a getter, not a stored value, so it reads the current theme object each
 * time it is used. Several names share one target, so changing that target changes all of them
 * together.
 */
package ai.inflection.pi.ui.theme

// Earlier top-level names of the theme colours and font families.
val Primary get() = ThemeColors.Primary
val PrimaryVariant get() = ThemeColors.PrimaryVariant
val Surface get() = ThemeColors.Surface
val Teal get() = ThemeColors.Teal
val Lavender get() = ThemeColors.Lavender
val Grey1 get() = ThemeColors.Grey1
val Grey2 get() = ThemeColors.Grey2
val Grey5 get() = ThemeColors.Grey5
/**
 * Outline300 reads ThemeColors.Outline, which has no numbered shade of its own.
 */
val Outline300 get() = ThemeColors.Outline
val RippleColor get() = ThemeColors.RippleColor
/**
 * Four text-colour names resolve to Primary, the same colour as the Primary alias above.
 */
val PrimaryTextColor get() = ThemeColors.Primary
val TextPrimary get() = ThemeColors.Primary
val TitleTextColor get() = ThemeColors.Primary
val CardTextColor get() = ThemeColors.Primary
val BodyTextColor get() = ThemeColors.Grey5
val SecondaryTextColor get() = ThemeColors.Grey3
val SectionHeaderColor get() = ThemeColors.Grey3
val ArrowIconColor get() = ThemeColors.Grey3
val SurfaceColor get() = ThemeColors.Surface
val AccentColor get() = ThemeColors.Accent
val CardBackgroundColor get() = ThemeColors.CardBackground
val CardShadowColor get() = ThemeColors.Grey2
/**
 * Text drawn over images takes the background colour.
 */
val ImageTextColor get() = ThemeColors.Background
val LoadingIndicatorColor get() = ThemeColors.Teal
val CtaTextColor get() = ThemeColors.Teal
val FavoriteColor get() = ThemeColors.Red
val AppFontFamily get() = AppFonts.MainFontFamily
val BodyFontFamily get() = AppFonts.MainFontFamily
val TitleFontFamily get() = AppFonts.MainFontFamily
val MediumFontFamily get() = AppFonts.MediumFontFamily
