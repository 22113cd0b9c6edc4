package ai.inflection.pi.voicecall.visualizer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * A composable that renders a list of morphing waves.
 *
 * @param generate The function that produces the waves' points for a given frame number.
 * @param frameRate The frame rate of the animation in frames per second (FPS).
 * @param waveColors A list of wave colors to use for the waves.
 */
@Composable
fun MorphingWaveVisualizer(
    generate: (Int) -> List<List<NormalizedPoint>>,
    frameRate: Int,
    waveColors: List<Color>,
) {
  // Frame 0 is produced during composition so waves show before the first delay; the loop carries
  // on from frame 1.
  val points = remember { mutableStateOf(generate(0)) }

  // Keyed on Unit, the loop never restarts and keeps the generate and frameRate from first
  // composition.
  LaunchedEffect(Unit) {
    var frame = 1
    while (isActive) {
      // Integer division, e.g. 30 FPS gives 33 ms; above 1000 FPS the delay is 0, and 0 FPS throws
      // ArithmeticException.
      delay(1000L / frameRate)
      points.value = generate(frame)
      frame++
      // Wrap the frame counter around before it grows too large
      if (frame == 1073741823) {
        frame = 1
      }
    }
  }
  Box(modifier = Modifier.fillMaxSize()) {
    // waveColors needs an entry per wave or this throws; higher indices draw on top.
    points.value.forEachIndexed { index, wave ->
      MorphingWavePath(points = wave, color = waveColors[index], modifier = Modifier.zIndex(index.toFloat()))
    }
  }
}
