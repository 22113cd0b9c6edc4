package ai.inflection.pi.ui.components

/**
 * Increments a number by a step amount.
 */
class StepIncrementFunction(private val step: Float, private val thisStep: ClosedFloatingPointRange<Float>): (Float) -> Float? {

  /**
   * Reaching the bound from thisStep.endInclusive exactly is allowed; only stepping past it returns null.
   */
  override fun invoke(value: Float): Float? {
    return when {

      // If current value is infinity, it's not in a valid range. So it can't move anywhere.
      value == Float.POSITIVE_INFINITY -> null

      // If a step above the current value would fall outside of the valid range, it can't move there.
      value + step > thisStep.endInclusive -> null

      // Otherwise return the value stepped up.
      else -> value + step
    }
  }
}
