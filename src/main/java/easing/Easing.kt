package easing

import kotlin.math.PI
import kotlin.math.cos

/** The ease-in-out curve the voice visualizer moves its waves along: 0 at 0, 1 at 1. */
object Easing {
    fun ease(t: Float): Float = ((1 - cos(PI * t)) / 2).toFloat()
}
