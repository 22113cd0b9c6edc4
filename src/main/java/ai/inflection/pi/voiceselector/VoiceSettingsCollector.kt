/*
 * Copies each voice setting the settings flow emits into the view model's state, using
 * VoiceStateUpdater through the retrying updateUiState.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.settings.UserVoiceSetting
import kotlinx.coroutines.flow.FlowCollector

class VoiceSettingsCollector(private val model: VoicePreferenceViewModel) : FlowCollector<UserVoiceSetting> {
  override suspend fun emit(value: UserVoiceSetting) {
    val updater = VoiceStateUpdater(value)
    model.updateUiState(updater)
  }
}
