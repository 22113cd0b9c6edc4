package ai.inflection.pi.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * voiceSetting is voiceSettingFlow.value; preferredVoiceId does not read the stored preference.
 */
interface VoiceSettingsProvider {

  /** Get the voice setting */
  val voiceSetting: UserVoiceSetting

  /** Get the voice setting flow */
  val voiceSettingFlow: StateFlow<UserVoiceSetting>

  /** Returns the id of the first available voice, or the default voice id if there is none */
  val preferredVoiceId: String
}
