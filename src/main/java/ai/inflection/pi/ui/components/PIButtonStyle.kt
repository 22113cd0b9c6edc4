/*
 * Bundles a button's colors and text style into one immutable value, with named presets in the
 * companion object. Border and pressed-content colors are nullable and default to null, so presets
 * that leave them out, such as Primary and Tertiary, carry no border colors. Older names are
 * getters that forward to a current preset.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.ui.graphics.Color
import typography.AppTypography

/**
 * Style definition for styling button variations.
 */
data class PIButtonStyle(
  val containerColor: Color,
  val contentColor: Color,
  val disabledColor: Color,
  val pressedContainerColor: Color,
  val textStyle: AppTypography,
  val borderColor: Color? = null,
  val disabledBorderColor: Color? = null,
  val pressedContentColor: Color? = null,
) {
  /**
   * Presets are built once with the companion and shared by all callers; a variant can come from
   * the data class copy().
   */
  companion object {
    // Earlier names of the presets.
    val PRIMARY get() = Primary
    /**
     * Selected, Filled and PRIMARY all return Primary, so the three give equal styles.
     */
    val Selected get() = Primary
    val Unselected get() = Outlined
    val Link get() = Text
    val TERTIARY get() = Tertiary
    val Filled get() = Primary

    val Primary = PIButtonStyle(
      containerColor = ThemeColors.Primary,
      contentColor = ThemeColors.Background,
      disabledColor = ThemeColors.Lilac,
      pressedContentColor = null,
      pressedContainerColor = ThemeColors.Indigo,
      textStyle = AppTypography.labelStyle,
    )
    /**
     * Secondary and Outlined share container, border and pressed colors, and differ only in
     * content color and text style.
     */
    val Secondary = PIButtonStyle(
      containerColor = ThemeColors.Background,
      contentColor = ThemeColors.Grey5,
      disabledColor = ThemeColors.Grey1,
      pressedContentColor = null,
      pressedContainerColor = ThemeColors.Amber,
      textStyle = AppTypography.titleStyle,
      borderColor = ThemeColors.Grey1,
      disabledBorderColor = ThemeColors.Lavender,
    )
    val Tertiary = PIButtonStyle(
      containerColor = ThemeColors.Pink,
      contentColor = ThemeColors.Primary,
      disabledColor = ThemeColors.Grey1,
      pressedContentColor = null,
      pressedContainerColor = ThemeColors.Peach,
      textStyle = AppTypography.titleStyle,
    )
    val Outlined = PIButtonStyle(
      containerColor = ThemeColors.Background,
      contentColor = ThemeColors.Teal,
      disabledColor = ThemeColors.Grey1,
      pressedContentColor = null,
      pressedContainerColor = ThemeColors.Amber,
      textStyle = AppTypography.labelStyle,
      borderColor = ThemeColors.Grey1,
      disabledBorderColor = ThemeColors.Lavender,
    )
    /**
     * Text makes its container, pressed container and disabled colors all Transparent, and it is
     * the only preset with a pressedContentColor.
     */
    val Text = PIButtonStyle(
      containerColor = Color.Transparent,
      contentColor = ThemeColors.Teal,
      disabledColor = Color.Transparent,
      pressedContentColor = ThemeColors.Navy,
      pressedContainerColor = Color.Transparent,
      textStyle = AppTypography.smallStyle,
    )
  }
}
