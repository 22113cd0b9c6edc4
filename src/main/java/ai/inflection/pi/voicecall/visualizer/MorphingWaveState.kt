package ai.inflection.pi.voicecall.visualizer

/**
 * The waves of the voice visualizer and the transition that moves their parameters, advanced one
 * step per frame by the view.
 */
class WaveState(val waves: List<Wave>) {
  @Volatile
  var transition: Transition? = null

  class Wave(
    val frequency: Float,
    val noiseSeed: Int,
    val phaseSpeed: Float,
    var offset: Float,
    var noiseAmplitude: Float,
    var noiseSpeed: Float,
    var noisePhase: Float = 0f,
    var phase: Float = 0f,
  )

  /** Moves each keyed parameter from [Value.from] to [Value.to] over [Value.steps] frames. */
  class Transition(val values: Map<String, Value>) {
    var step: Int = 0

    class Value(val from: Float, val to: Float, val steps: Int)
  }

  enum class Param {
    OFFSET,
    NOISE_AMP,
    NOISE_SPEED;

    fun key(index: Int): String = "${name}_$index"
  }
}
