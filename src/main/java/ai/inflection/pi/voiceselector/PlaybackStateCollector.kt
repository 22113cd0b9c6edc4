/*
 * Resets the voice preview when its audio session finishes. For each player state, an end or error
 * whose session equals the view model's previewPlayback marks the preview stopped through
 * PreviewStopUpdater and then clears previewPlayback. Every error, whether or not it matches the
 * preview, also tracks a playback-fail event.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.audio.AudioState
import ai.inflection.pi.settings.VoiceSettingsProvider
import kotlinx.coroutines.flow.FlowCollector

class PlaybackStateCollector(
  private val model: VoicePreferenceViewModel
) : FlowCollector<AudioState> {
  override suspend fun emit(value: AudioState) {
    when {
      value is AudioState.AudioEnded -> {
        // A null session never matches, so a state without a session leaves the preview flag as it
        // is.
        if (value.session != null && value.session == model.previewPlayback) {
          model.updateUiState(PreviewStopUpdater)
          model.previewPlayback = null
        }
      }
      value is AudioState.AudioError -> {
        if (value.session != null && value.session == model.previewPlayback) {
          model.updateUiState(PreviewStopUpdater)
          model.previewPlayback = null
        }
        // The voice reported is the one in voiceSetting, or the provider's own preferredVoiceId
        // when that is null.
        val settingsProvider: VoiceSettingsProvider = model.settingsManager
        val voiceSelected = settingsProvider.voiceSetting.preferredVoiceId
          ?: settingsProvider.preferredVoiceId
        model.eventsAnalytics.track(
          EventsTrack(
            "voice_system:playback_fail",
            mapOf("error_type" to "playback_error", "voice_selected" to voiceSelected)
          )
        )
      }
    }
  }
}
