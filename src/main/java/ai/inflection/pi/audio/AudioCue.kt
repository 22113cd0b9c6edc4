/*
 * Describes the sound cues as singleton objects plus a numbered thinking cue. Each cue exposes a
 * string name and a flag for whether it is a thinking cue; only ThinkingCue sets that flag to
 * true.
 */
package ai.inflection.pi.audio

interface AudioCue {
  val name: String
  val isThinking: Boolean

  object OpeningCue : AudioCue {
    override val name: String
      get() = "opening"
    override val isThinking: Boolean
      get() = false
  }

  object ClosingCue : AudioCue {
    override val name: String
      get() = "closing"
    override val isThinking: Boolean
      get() = false
  }

  /**
   * The name embeds the variant, so variant 3 gives "thinking_3". Because this is a data class,
   * two cues with the same variant are equal.
   */
  data class ThinkingCue(
    val variant: Int,
  ) : AudioCue {
    override val name: String
      get() = "thinking_$variant"
    override val isThinking: Boolean
      get() = true

    override fun toString(): String = "Thinking(variant=$variant)"
  }

  object PiReminderCue : AudioCue {
    override val name: String
      get() = "piReminder"
    override val isThinking: Boolean
      get() = false
  }

  /** Cue names as the sessions carry them. */
  object AudioCueDefaults {
    /**
     * Returns the cue's own name unchanged.
     */
    fun getName(cue: AudioCue): String = cue.name
  }

  object PiReminderTextSoundCue : AudioCue {
    override val name: String
      get() = "piReminderTextSound"
    override val isThinking: Boolean
      get() = false
  }
}
