package ai.inflection.pi.voicecall.visualizer

/** A point on a normalized (percent) plane. */
data class NormalizedPoint(val x: Float, val y: Float)
