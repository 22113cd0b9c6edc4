/*
 * Draw callback that paints three circles around the canvas centre. Each later circle covers the
 * middle of the one before, so a 24dp background disc, an 18dp primary-variant disc and a 15dp
 * background disc leave a 3dp-wide ring. One shared instance serves as a Canvas onDraw.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class VoiceIconDrawer : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    with(drawScope) {
      drawCircle(
        color = ThemeColors.Background,
        radius = 24.dp.toPx(),
        center = Offset(
          x = size.width / 2f,
          y = size.height / 2f
        )
      )
      drawCircle(
        color = ThemeColors.PrimaryVariant,
        radius = 18.dp.toPx(),
        center = Offset(
          x = size.width / 2f,
          y = size.height / 2f
        )
      )
      // Drawn last so it hollows out the 18dp disc; drawing it first would leave a solid disc with
      // no ring.
      drawCircle(
        color = ThemeColors.Background,
        radius = 15.dp.toPx(),
        center = Offset(
          x = size.width / 2f,
          y = size.height / 2f
        )
      )
    }
  }

  companion object {
    val instance = VoiceIconDrawer()
  }
}
