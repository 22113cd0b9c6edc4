package ai.inflection.pi.audio

import java.util.UUID

/**
 * A sealed class that represents an audio session.
 *
 * @property sessionId The ID of the audio session.
 */
sealed class AudioSession(
  val sessionId: String,
) {

  /**
   * An audio session that is created from a URI.
   */
  data class UriAudioSession(
    val uri: String
  ) : AudioSession(
    sessionId = UUID.randomUUID().toString(),
  )
}
