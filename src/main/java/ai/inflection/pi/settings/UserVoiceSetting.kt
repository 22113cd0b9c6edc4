package ai.inflection.pi.settings

/**
 * @property preferredVoiceId the preferred voice, will be null if none has been saved yet
 * @property preferredPlaybackSpeed the preferred playback speed
 * @property voiceEnabledInChat whether the voice is enabled in chat
 */
data class UserVoiceSetting(
  val preferredVoiceId: String?,
  val preferredPlaybackSpeed: Float,
  val voiceEnabledInChat: Boolean,
)
