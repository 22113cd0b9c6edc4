package ai.inflection.pi.voicecall.visualizer

import kotlin.math.sqrt
import kotlin.random.Random

/** The tables of 2D simplex noise, which the visualizer samples along each wave. */
object SimplexNoise {
    class Gradient(val x: Double, val y: Double)

    /** Skew and unskew factors of the 2D simplex grid. */
    val F2 = 0.5 * (sqrt(3.0) - 1.0)
    val G2 = (3.0 - sqrt(3.0)) / 6.0

    val gradients = arrayOf(
        Gradient(1.0, 1.0), Gradient(-1.0, 1.0), Gradient(1.0, -1.0), Gradient(-1.0, -1.0),
        Gradient(1.0, 0.0), Gradient(-1.0, 0.0), Gradient(1.0, 0.0), Gradient(-1.0, 0.0),
        Gradient(0.0, 1.0), Gradient(0.0, -1.0), Gradient(0.0, 1.0), Gradient(0.0, -1.0),
    )

    /** A fixed permutation of 0..255, repeated so that index + 1 past 255 stays in range. */
    private val p = (0 until 256).shuffled(Random(0))
    val perm = IntArray(512) { p[it and 255] }
    val permMod12 = ShortArray(512) { (perm[it] % 12).toShort() }
}
