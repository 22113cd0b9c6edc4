/*
 * Holds the voice menu's state in a MutableStateFlow that is created on first access and changed
 * through updateUiState. On creation it starts three collectors on the IO dispatcher: one for
 * player states, one for voice settings and one for debounced preview requests. It also tracks a
 * selection-view event. Saving a voice or a speed emits a PlayPreview action. Once 200 ms pass
 * with no newer action, playPreview starts that voice's preview and stores the session in
 * previewPlayback. PlaybackStateCollector clears previewPlayback when that session ends or fails.
 */
package ai.inflection.pi.voiceselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.AudioSession
import ai.inflection.pi.settings.UserSettingsManager
import dispatchers.IoDispatcher
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VoicePreferenceViewModel(
  val settingsManager: UserSettingsManager,
  val audioPlayer: AudioPlayer,
  val analytics: AnalyticsSink,
  val eventsAnalytics: EventsTracking,
  val ioDispatcher: IoDispatcher
) : ViewModel() {

  /**
   * The preview session started last, which PlaybackStateCollector compares incoming states
   * against; null until a preview starts.
   */
  var previewPlayback: AudioSession.UriAudioSession? = null
  /**
   * A separate flow that starts as null and gets one state built from settings when first
   * collected; updateUiState never changes it.
   */
  val defaultVoiceLazy: kotlin.Lazy<StateFlow<VoicePreferenceViewState?>> = lazy {
    flow {
      emit(
        VoicePreferenceViewState(
          availableVoices = settingsManager.voices,
          selectedPlaybackSpeed = settingsManager.preferredPlaybackSpeedSetting,
          selectedVoice = settingsManager.preferredVoiceId,
          isPreviewPlaying = false
        )
      )
    }.stateIn(this.viewModelScope, SharingStarted.Lazily, null)
  }
  /**
   * Built on the first read of uiState or updateUiState, from the settings as they are at that
   * moment.
   */
  val uiStateLazy = lazy {
    MutableStateFlow(
      VoicePreferenceViewState(
        availableVoices = settingsManager.voices,
        isPreviewPlaying = false,
        selectedPlaybackSpeed = settingsManager.preferredPlaybackSpeedSetting,
        selectedVoice = settingsManager.preferredVoiceId
      )
    )
  }
  val uiState: StateFlow<VoicePreferenceViewState>
    get() {
      return uiStateLazy.value
    }
  /**
   * Has no replay, so an action emitted before the debounce collector in init has subscribed is
   * dropped.
   */
  val previewEvents = MutableSharedFlow<VoiceUserAction>()

  init {
    // These collectors stop when viewModelScope is cancelled.
    viewModelScope.launch(ioDispatcher) {
      audioPlayer.observeState().collect(PlaybackStateCollector(this@VoicePreferenceViewModel))
    }

    // collect changes to voice settings and keep our UI state updated
    viewModelScope.launch(ioDispatcher) {
      settingsManager.voiceSettingFlow.collect(VoiceSettingsCollector(this@VoicePreferenceViewModel))
    }

    // play the previews requested through previewEvents, debounced
    viewModelScope.launch(ioDispatcher) {
      // debounce keeps only the last action of a burst. With emits at 0, 100 and 250 ms, only the
      // third one plays, at 450 ms.
      previewEvents.debounce(200L).collect { action ->
        when (action) {
          is VoiceUserAction.PlayPreview -> {
            val success = this@VoicePreferenceViewModel.playPreview(action.voiceId)
            // The play event is sent only when a preview URL was found.
            if (success) {
              analytics.trackEvent(VoiceAnalyticsEvents.menuAudioPlayEvent, voiceAnalyticsProps(action.voiceId))
            }
          }
        }
      }
    }

    // Collects every voice's display name, plus the name of the voice whose id matches the
    // preferred id; the name stays empty when no voice matches.
    val availableVoicesList = mutableListOf<String>()
    var selectedVoiceName: String = ""

    settingsManager.voices.map {
      availableVoicesList.add(it.displayName)
      if (settingsManager.voiceSetting.preferredVoiceId == it.id) {
        selectedVoiceName = it.displayName
      }
    }

    eventsAnalytics.track(
      EventsTrack(
        "voice_settings:selection_view",
        mapOf("voice_current" to selectedVoiceName, "voices_available" to availableVoicesList)
      )
    )
  }

  /**
   * Reruns block until compareAndSet succeeds, so concurrent updates from the collectors are not
   * lost. Because block may run more than once, it must not have side effects.
   */
  fun updateUiState(block: (VoicePreferenceViewState) -> VoicePreferenceViewState) {
    val flow = uiStateLazy.value
    while (true) {
      val prevValue = flow.value
      val nextValue = block(prevValue)
      if (flow.compareAndSet(prevValue, nextValue)) {
        return
      }
    }
  }

  /**
   * @return true - if preview audio playback was initiated, false otherwise.
   */
  fun playPreview(voiceId: String): Boolean {
    // The first voice with this id is used; an unknown id and a voice without a preview URL both
    // go to the else branch.
    val previewUrl = settingsManager.voices.find {
      it.id == voiceId
    }?.previewUrl
    if (previewUrl != null) {
      updateUiState { it.copy(isPreviewPlaying = true) }
      // Plays at the speed saved in settings. The returned session is the one whose end or error
      // resets isPreviewPlaying.
      previewPlayback = audioPlayer.startPlayback(
        speed = settingsManager.voiceSetting.preferredPlaybackSpeed,
        mediaUri = previewUrl
      )
      return true
    } else {
      // Only reports a warning; uiState is left unchanged and no session is stored.
      Sentry.captureMessage("Preview URL should not be null for voiceId : $voiceId", SentryLevel.WARNING)
      return false
    }
  }

  /** Only a voice the server offers can be chosen. */
  fun canSelectVoice(voiceId: String): Boolean = settingsManager.voices.any { it.id == voiceId }

  /** Saves [voiceId] as the preferred voice (with its analytics), then previews it. */
  suspend fun saveSelectedVoice(voiceId: String, enableVoiceInChat: Boolean, fromScreen: String?, previousVoice: String?) {
    // The selection coroutine runs to completion before the preview is requested; a null
    // fromScreen is passed as an empty string.
    VoiceSelectCoroutine(enableVoiceInChat, this, voiceId, fromScreen.orEmpty(), previousVoice)()
    previewEvents.emit(VoiceUserAction.PlayPreview(voiceId))
  }

  /** The speed is saved by the view; the selected voice's preview replays at it. */
  suspend fun savePlaybackSpeed(speed: Float) {
    // Uses the settings' preferred voice when uiState has no selected voice.
    previewEvents.emit(VoiceUserAction.PlayPreview(uiState.value.selectedVoice ?: settingsManager.preferredVoiceId))
  }

  /** Stops the preview that plays, if any. */
  fun releasePreviewPlayer() = PreviewReleaseObserver(this).dispose()

  fun voiceAnalyticsProps(voiceId: String): Map<String, String> = mapOf("voice" to voiceId)

}
