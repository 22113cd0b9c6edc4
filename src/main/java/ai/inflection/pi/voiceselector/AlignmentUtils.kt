package ai.inflection.pi.voiceselector

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.node.Q_2

/**
 * Position of [alignmentLine] in [node]; when it comes from the child, the child is placed first.
 * Returns Int.MIN_VALUE when the line is not present.
 */
internal fun alignmentLine(node: Q_2, alignmentLine: AlignmentLine): Int {
  // Throws IllegalStateException when the child is null.
  val childCoordinates = checkNotNull(node.t0()) {
    "Child of $node cannot be null when calculating alignment line"
  }
  val hasAlignmentLine = node.D0().d().containsKey(alignmentLine)
  // A value already recorded on the node is returned directly, skipping the child lookup and
  // placement.
  if (hasAlignmentLine) {
    return node.D0().d().get(alignmentLine) ?: Int.MIN_VALUE
  }
  val alignmentLinePosition = childCoordinates.L(alignmentLine)
  if (alignmentLinePosition == Int.MIN_VALUE) return Int.MIN_VALUE

  // These flags are true only around L0() and are cleared straight after.
  childCoordinates.s = true
  node.t = true
  node.L0()
  childCoordinates.s = false
  node.t = false

  val targetOffset = if (alignmentLine is HorizontalAlignmentLine) {
    childCoordinates.H0().y // horizontal line
  } else {
    childCoordinates.H0().x // vertical line
  }

  // The child's line position plus the child's offset in the node, e.g. 10 + 30 = 40.
  return alignmentLinePosition + targetOffset
}

/**
 * Matching uses exact float equality, so only these five values map to a preset. For example, 1.1f
 * and 0.7500001f return null.
 */
fun Float.speedToPreset(): SpeedPreset? = when (this) {
  0.5f -> SpeedPreset.VERY_SLOW
  0.75f -> SpeedPreset.SLOW
  1.0f -> SpeedPreset.NORMAL
  1.25f -> SpeedPreset.FAST
  1.5f -> SpeedPreset.VERY_FAST
  else -> null
}
