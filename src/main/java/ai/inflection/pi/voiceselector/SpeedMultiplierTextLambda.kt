/*
 * Shared composable that shows a speed multiplier in Grey5 under 12dp of top padding.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

object SpeedMultiplierTextLambda {

  /**
   * Uses the same label rule as SpeedLabelLambda: speedToPreset matches floats exactly, so 1.1f
   * has no preset and shows as "1.1x".
   */
  val instance: @Composable (speedValue: Float) -> Unit = { speedValue ->
    val preset = speedValue.speedToPreset()
    val label = preset?.displayLabel() ?: "${speedValue}x"

    showPiText(
      modifier = Modifier.padding(top = 12.dp),
      text = label,
      textStyle = AppTypography.speedMultiplierText,
      color = ThemeColors.Grey5
    )
  }
}
