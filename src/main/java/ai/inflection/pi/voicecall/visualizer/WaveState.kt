package ai.inflection.pi.voicecall.visualizer

import kotlin.random.Random

/**
 * Maintains the state for a sine wave (position, amplitude, etc) that will be visualized with
 * morphing transition animations.
 *
 * @param startX The x coordinate of the start point
 * @param startY The y coordinate of the start point
 * @param width Max width of the sine wave
 * @param height Max height of the sine wave
 * @param speed How fast the sine wave is moving horizontally
 */
internal class WaveState(
    var startX: Float,
    var startY: Float,
    var width: Float,
    var height: Float,
    var speed: Float,
) {
  /**
   * Drawn once per instance from [0, 32767) and never changes.
   */
  val seed: Int = Random.nextInt(0, 32767)
  /**
   * Begins at the start values but changes apart from them.
   */
  var currentX: Float = startX
  var currentHeight: Float = height
}
