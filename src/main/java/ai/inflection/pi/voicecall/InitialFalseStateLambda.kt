/*
 * Supplies a no-argument lambda whose every call returns i1_2.g(false).
 */
package ai.inflection.pi.voicecall

import androidx.compose.runtime.i1_2

object InitialFalseStateLambda : () -> Any {
    override fun invoke() = i1_2.g(false)
}
