/*
 * Draws a tinted vector icon centred in a filled circle, which sits inside a clickable box that
 * can be larger than the circle. One remembered interaction source is passed to the outer box's
 * clickable and also read for pressed state, so the same touch that fires onClick also switches
 * the circle's colour.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default circle diameter; through the hitBoxSize default it also sets the default clickable area.
 */
val DefaultIconSize = 36.dp

/**
 * A circular icon button whose clickable hit box may be larger than the visible circle.
 */
@Composable
fun CircleIconButton(
  modifier: Modifier = Modifier,
  resourceId: Int,
  contentDescription: String,
  onClick: () -> Unit,
  iconColor: Color = ThemeColors.Primary,
  size: Dp = DefaultIconSize,
  hitBoxSize: Dp = size,
  hitBoxWidth: Dp = hitBoxSize,
  hitBoxHeight: Dp = hitBoxSize,
  contentAlignmentInHitBox: Alignment = Alignment.Center,
) {
  // Remembered so the same source survives recomposition; a fresh one on each pass would lose the
  // pressed state.
  val interactionSource = remember { MutableInteractionSource() }
  // Reading this delegated state recomposes the button whenever a press starts or ends, which
  // recomputes circleColor below.
  val isPressed by interactionSource.collectIsPressedAsState()
  // The resource is read as a vector drawable on each composition.
  val imageVector = ImageVector.vectorResource(id = resourceId)
  val circleColor = when {
    isPressed -> ThemeColors.Peach
    else -> ThemeColors.Pink
  }

  // The width and height default to hitBoxSize, which defaults to size, so with no overrides the
  // touch area equals the circle; with size 36.dp and hitBoxSize 48.dp, centred, the circle has
  // 6.dp of extra touch area on each side.
  Box(
    modifier = modifier
      .width(hitBoxWidth)
      .height(hitBoxHeight)
      .clickable(
        interactionSource = interactionSource,
        indication = null, // no ripple
        onClick = onClick,
      ),
  ) {
    // The circle itself is not clickable; a tap anywhere in the outer box fires onClick, and
    // contentAlignmentInHitBox only matters when the hit box is larger than size.
    Box(
      modifier = Modifier
        .align(contentAlignmentInHitBox)
        .size(size)
        .clip(CircleShape)
        .background(circleColor),
    ) {
      Icon(
        tint = iconColor,
        painter = rememberVectorPainter(imageVector),
        contentDescription = contentDescription,
        modifier = Modifier
          .align(Alignment.Center),
      )
    }
  }
}
