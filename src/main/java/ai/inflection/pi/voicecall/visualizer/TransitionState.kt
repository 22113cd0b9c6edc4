package ai.inflection.pi.voicecall.visualizer

import java.util.LinkedHashMap

/** Holds the transitions between wave shapes and the current transition index. */
class TransitionState(val transitions: LinkedHashMap<*, *>) {
  /**
   * Starts at the first transition; nothing here bounds it.
   */
  var index: Int = 0
}
