package ai.inflection.pi.voicecall.visualizer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

/**
 * Draws a wave filled to the bottom of the canvas.
 *
 * @param points A list of normalized points representing the wave's shape. The x value will be
 *     scaled by the possible width and the y value by the possible height - they should be on a
 *     range of [0, 1] to avoid being clipped.
 * @param color The fill color of the wave.
 * @param modifier Modifier to be applied to the composable.
 */
@Composable
fun MorphingWavePath(
    points: List<NormalizedPoint>,
    color: Color,
    modifier: Modifier = Modifier,
) {
  Canvas(modifier = modifier.fillMaxSize()) {
    val path = Path()
    // With an empty list the path still starts at the left edge, half height, so the fill becomes
    // a triangle down to the bottom corners.
    val firstPoint = points.firstOrNull() ?: NormalizedPoint(x = 0.0f, y = 0.5f)
    path.moveTo(firstPoint.x * size.width, firstPoint.y * size.height)
    points.drop(1).forEach { point -> path.lineTo(point.x * size.width, point.y * size.height) }
    // The fixed bottom-right and bottom-left corners close the shape under the wave, whatever x
    // the last point has.
    path.lineTo(size.width, size.height)
    path.lineTo(0.0f, size.height)
    path.close()
    drawPath(path, color = color)
  }
}
