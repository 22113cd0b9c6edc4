/*
 * Holds one selectable voice with its id, display name, color and preview URL.
 */
package ai.inflection.pi.settings

data class PiVoice constructor(
  val id: String,
  val displayName: String,
  val color: String,
  val previewUrl: String,
)
