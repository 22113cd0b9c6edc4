/*
 * A (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package ai.inflection.pi.ageGate

object BooleanIgnoringLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
