/*
 * Shared composable that shows a speed's preset name; any value other than exactly 0.5, 0.75, 1.0,
 * 1.25 or 1.5 shows "Unknown speed".
 */
package ai.inflection.pi.voiceselector

import androidx.compose.runtime.Composable
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

object SpeedNameTextLambda {
  val instance: @Composable (speedValue: Float) -> Unit = { speedValue ->
    val preset = speedValue.speedToPreset()
    val name = preset?.displayName() ?: "Unknown speed"

    showPiText(
      text = name,
      textStyle = AppTypography.speedNameText,
      color = ThemeColors.Grey5
    )
  }
}
