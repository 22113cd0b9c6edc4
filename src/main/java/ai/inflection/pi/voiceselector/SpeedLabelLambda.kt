/*
 * Shared composable that shows a speed as its preset's label; a value not exactly one of the five
 * preset floats, such as 2.0f, shows as "2.0x".
 */
package ai.inflection.pi.voiceselector

import androidx.compose.runtime.Composable
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

object SpeedLabelLambda {

  val instance: @Composable (speedValue: Float) -> Unit = { speedValue ->
    val preset = speedValue.speedToPreset()
    val label = preset?.displayLabel() ?: "${speedValue}x"
    showPiText(
      text = label,
      textStyle = AppTypography.speedLabelText,
      color = ThemeColors.PrimaryVariant
    )
  }
}
