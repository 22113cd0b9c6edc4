package ai.inflection.pi.voicecall

import android.util.Log
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioCue
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.NamedAudioSession
import ai.inflection.pi.audio.SfxAudioSession
import ai.inflection.pi.audio.segment.SegmentSink
import ai.inflection.pi.messaging.MessageHistoryProvider
import ai.inflection.pi.settings.VoiceSettingsProvider
import ai.inflection.pi.speech.SpeechToTextEngine
import ai.inflection.pi.speech.recorder.VoiceRecorder
import ai.inflection.pi.sse.MessageSSEManagerImpl
import dispatchers.IoDispatcher
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import conversation.ConversationManager

class VoiceCallManagerImpl(
  private val speechRecognizer: SpeechToTextEngine,
  private val sseManager: MessageSSEManagerImpl,
  private val audioPlayer: AudioPlayer,
  private val preferredVoiceProvider: VoiceSettingsProvider,
  private val messageHistoryProvider: MessageHistoryProvider,
  private val audioSegmentManager: SegmentSink,
  private val voiceRecorder: VoiceRecorder,
  ioDispatcher: IoDispatcher,
  private val mainDispatcher: CoroutineDispatcher,
  private val eventsAnalytics: EventsTracking,
  private val conversationManager: ConversationManager,
) : VoiceCallManager {

  private val mutableState = MutableStateFlow<VoiceCallState>(VoiceCallState.Idle)
  override val state: StateFlow<VoiceCallState>
    get() = mutableState

  private fun setState(state: VoiceCallState) {
    mutableState.value = state
  }

  private val scope = CoroutineScope(ioDispatcher)
  /**
   * No replay, so a pause or resume emitted before prepare starts collecting is dropped, not
   * queued.
   */
  private val mutedFlow = MutableSharedFlow<Boolean>()
  private val tag = "VoiceCallManagerImpl"

  private var namedSession: NamedAudioSession? = null
  internal var sfxSession: SfxAudioSession? = null

  private var manualMode: Boolean = false
  private var lastMessageText: String? = null

  override fun pause() {
    scope.launch {
      mutedFlow.emit(true)
    }
  }

  override fun resume() {
    scope.launch {
      mutedFlow.emit(false)
    }
  }

  /**
   * Each call launches another full set of collectors in scope; they run until the scope is
   * cancelled.
   */
  override fun prepare() {
    Log.d(tag, "preparing")

    val audioCount = voiceRecorder.getAudio()

    audioCount.onEach(AudioDataHandler(this)).launchIn(scope)

    val audioCount2 = audioPlayer.observeState().transformLatest(PrepareAudioSetup(this))

    AudioStateFilterFlow(audioCount2, this)
      .onEach(PrepareSilenceAfterSpeech(this))
      .launchIn(scope)

    speechRecognizer
      .recognitions()
      .let { flow -> PausableFlow(flow, this) }
      .onEach(PrepareRecognitionHandler(this))
      .launchIn(scope)

    sseManager
      .events
      .let { flow -> PausableFlow(flow, this) }
      .onEach(PrepareSseEventHandler(this))
      .launchIn(scope)

    mutedFlow.onEach(PrepareMutedStateCollector(this)).launchIn(scope)

    TrueFilterFlow(mutedFlow)
      .onEach(CleanupAction(this))
      .launchIn(scope)

    // transformLatest cancels a restart block still running when a newer value arrives, so only
    // the latest one proceeds.
    FalseFilterFlow(mutedFlow)
      .transformLatest(FlatMapLatestRestartLambda(this))
      .onEach(SpeechStopHandler(this))
      .launchIn(scope)

    PausableFlow(audioPlayer.observeState(), this)
      .onEach(AudioStateErrorHandler(this))
      .launchIn(scope)
  }

  override fun startListening() = setState(VoiceCallState.CanYouHear)

  override fun stopListening() = setState(VoiceCallState.Reconnecting)

  /**
   * Acts only while the user is speaking. Locking turns the recognizer on and records LOCKED;
   * unlocking turns it off without changing the state.
   */
  override fun setManualMode(manualMode: Boolean) {
    val s = state.value
    if (s !is VoiceCallState.UserSpeaking) return
    if (s.state != MicLockMode.LOCKED && manualMode) {
      speechRecognizer.setEnabled(true)
      setState(VoiceCallState.UserSpeaking(MicLockMode.LOCKED))
    }
    if (s.state == MicLockMode.LOCKED && !manualMode) {
      speechRecognizer.setEnabled(false)
    }
  }

  override fun clear() {
    if (state.value == VoiceCallState.Speaking) {
      audioPlayer.release()
      audioPlayer.stop()
    }
  }

  /**
   * Recognition is stopped and pending segments flushed before history is fetched. ensureActive
   * throws if scope was cancelled meanwhile, skipping the fetch and the recorder stop.
   */
  override suspend fun waitForPlayback() {
    setState(VoiceCallState.Idle)
    speechRecognizer.stopAndWait()
    audioSegmentManager.flush()
    scope.coroutineContext.ensureActive()
    messageHistoryProvider.fetchMostRecentMessages(
      conversationManager.conversationId
    )
    // Recording stops on the main dispatcher 200 ms after the teardown event is logged.
    withContext(mainDispatcher) {
      eventsAnalytics.logCustomEvent("delaying_voice_call_teardown")
      delay(200L)
      voiceRecorder.stopRecording()
    }
  }

  /**
   * Plays the reminder cue, waits one second, then plays the reminder text cue. Suspends for as
   * long as observeState keeps emitting.
   */
  override suspend fun playReminderAudio() {
    withContext(mainDispatcher) {
      speechRecognizer.stopAndWait()
      audioPlayer.release()
      sfxSession = audioPlayer.createMediaSource(AudioCue.PiReminderCue)
      audioPlayer.stop()
      delay(1000L)
      audioPlayer.release()
      sfxSession = audioPlayer.createMediaSource(AudioCue.PiReminderTextSoundCue)
      audioPlayer.stop()
      audioPlayer.observeState().collect(PlaybackEventCollector(this@VoiceCallManagerImpl))
    }
  }

  override fun reset() = setState(VoiceCallState.TurnUpVolume)

  override fun keepSpeaking() {
    try {
      // A null lastMessageText sets namedSession to null. A voice setting without a voiceId falls
      // back to the preferred voice.
      namedSession = lastMessageText?.let { message ->
        audioPlayer.createAudioItem(
          text = message,
          id = preferredVoiceProvider.getVoiceSetting().voiceId
            ?: preferredVoiceProvider.getPreferredVoiceId(),
          speed = preferredVoiceProvider.getVoiceSetting().speed,
          true,
        )
      }
    } catch (exception: Exception) {
      Log.d(tag, "Error in playing last message: ${exception.message}")
    }
  }


  internal suspend fun playPiThinkingSound() {
    speechRecognizer.awaitIdle()
    audioPlayer.release()
    // Pick one of the thinking sound variations at random
    val randomVariation = Random.nextInt(1, 14)
    val introAudioCue = AudioCue.ThinkingCue(randomVariation)
    sfxSession = audioPlayer.createMediaSource(introAudioCue)
    audioPlayer.stop()
  }
}
