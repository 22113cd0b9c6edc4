package ai.inflection.pi.voicecall.visualizer

import ai.inflection.pi.voicecall.visualizer.WaveState.Param

/** Drives the call's four waves: calm while listening, higher and livelier while Pi thinks or speaks. */
class VisualizerOrchestrator {
  enum class Intensity { HIGH, DEFAULT }

  enum class Speed { FAST, DEFAULT }

  enum class Duration { SHORT, DEFAULT }

  val waveState = WaveState(
    List(4) { i ->
      WaveState.Wave(
        frequency = 1.2f + i * 0.35f,
        noiseSeed = i * 31,
        phaseSpeed = 0.004f + i * 0.002f,
        offset = offsetOf(Intensity.DEFAULT, i),
        noiseAmplitude = 0.04f,
        noiseSpeed = 0.003f,
      )
    }
  )

  /** Starts a transition of every wave to the targets of [intensity] and [speed]. */
  fun update(intensity: Intensity, speed: Speed, duration: Duration) {
    val steps = if (duration == Duration.SHORT) 20 else 45
    val values = HashMap<String, WaveState.Transition.Value>()
    waveState.waves.forEachIndexed { i, wave ->
      values[Param.OFFSET.key(i)] = WaveState.Transition.Value(wave.offset, offsetOf(intensity, i), steps)
      values[Param.NOISE_AMP.key(i)] =
        WaveState.Transition.Value(wave.noiseAmplitude, if (intensity == Intensity.HIGH) 0.1f else 0.04f, steps)
      values[Param.NOISE_SPEED.key(i)] =
        WaveState.Transition.Value(wave.noiseSpeed, if (speed == Speed.FAST) 0.012f else 0.003f, steps)
    }
    waveState.transition = WaveState.Transition(values)
  }

  /** Where wave [index] sits, as a share of the height from the top; later waves sit lower. */
  private fun offsetOf(intensity: Intensity, index: Int): Float =
    (if (intensity == Intensity.HIGH) 0.45f else 0.6f) + index * 0.08f
}
