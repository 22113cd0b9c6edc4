/*
 * State update that sets the selected voice and playback speed to the setting's preferred values
 * and keeps the voice list and preview flag as they are.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.settings.UserVoiceSetting

class VoiceStateUpdater(private val settings: UserVoiceSetting) : (VoicePreferenceViewState) -> VoicePreferenceViewState {
  override fun invoke(it: VoicePreferenceViewState): VoicePreferenceViewState {
    return it.copy(
      selectedVoice = settings.preferredVoiceId,
      selectedPlaybackSpeed = settings.preferredPlaybackSpeed
    )
  }
}
