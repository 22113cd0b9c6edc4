/*
 * Runs a voice call's state machine and audio. The call state lives in mutableState and is exposed
 * read-only as state. prepare() wires recorder audio, player state, speech recognitions, SSE
 * events and mute toggles into collectors launched in scope. Handler classes are passed this
 * manager and reach its private fields through the internal aliases. pause() and resume() only
 * emit into mutedFlow, and that flow drives the rest. playReminder() queues two cues, and
 * PlaybackEventCollector chains the thinking sound after the second one.
 */
package ai.inflection.pi.voicecall

import android.util.Log
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioCue
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.AudioState
import ai.inflection.pi.audio.createAudioItem
import ai.inflection.pi.speech.SpeechResult
import ai.inflection.pi.sse.SSEMessageEvent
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
  internal val sseManager: MessageSSEManagerImpl,
  internal val audioPlayer: AudioPlayer,
  private val preferredVoiceProvider: VoiceSettingsProvider,
  private val messageHistoryProvider: MessageHistoryProvider,
  private val audioSegmentManager: SegmentSink,
  private val voiceRecorder: VoiceRecorder,
  ioDispatcher: IoDispatcher,
  private val mainDispatcher: CoroutineDispatcher,
  private val eventsAnalytics: EventsTracking,
  private val conversationManager: ConversationManager,
) : VoiceCallManager {

  /**
   * Starts Idle; setState is the only writer, and handler classes also call it.
   */
  private val mutableState = MutableStateFlow<VoiceCallState>(VoiceCallState.Idle)
  override val state: StateFlow<VoiceCallState>
    get() = mutableState

  internal fun setState(state: VoiceCallState) {
    mutableState.value = state
  }

  /**
   * Every collector and mute emission runs here, on the IO dispatcher, until the scope is
   * cancelled.
   */
  internal val scope = CoroutineScope(ioDispatcher)
  /**
   * Has no replay or buffer, so emit suspends until all current subscribers take the value, and a
   * toggle sent before prepare() reaches no one.
   */
  private val mutedFlow = MutableSharedFlow<Boolean>()
  internal val tag = "VoiceCallManagerImpl"

  /**
   * Holds the speech playback session. audioSession and playbackHandle both read and write this
   * one field.
   */
  private var namedSession: NamedAudioSession? = null
  /**
   * Holds the latest sound effect session. PlaybackEventCollector compares ending sessions against
   * it.
   */
  internal var sfxSession: SfxAudioSession? = null

  private var manualMode: Boolean = false
  private var lastMessageText: String? = null
  private var prepared = false

  // The names the handler files use for the fields above.
  internal val speechEngine: SpeechToTextEngine get() = speechRecognizer
  internal val segmentSink: SegmentSink get() = audioSegmentManager
  internal val conversation: ConversationManager get() = conversationManager
  internal val voiceSettings: VoiceSettingsProvider get() = preferredVoiceProvider
  internal val eventsTracking: EventsTracking get() = eventsAnalytics
  internal val stateFlow: StateFlow<VoiceCallState> get() = state
  /**
   * This and playbackHandle are aliases of the same field, so a write through either is seen by
   * both.
   */
  internal var audioSession: NamedAudioSession?
    get() = namedSession
    set(value) { namedSession = value }
  internal var playbackHandle: NamedAudioSession?
    get() = namedSession
    set(value) { namedSession = value }
  internal var cueSource: SfxAudioSession?
    get() = sfxSession
    set(value) { sfxSession = value }
  /** The sid of the latest message; keepSpeaking replays it. */
  internal var currentSid: String?
    get() = lastMessageText
    set(value) { lastMessageText = value }
  /** The latest mute emission; while true, speech, SSE and audio events are dropped. */
  @Volatile
  internal var muted: Boolean = false
  /**
   * Mirrors muted. It is not a separate pause flag.
   */
  internal val isPaused: Boolean get() = muted
  /** The microphone's audio goes to the segment recorder; a reset drops the current segment. */
  internal val audioBuffer = SegmentBuffer(audioSegmentManager)

  override fun pause() {
    // The emit runs in a coroutine so the caller never suspends while subscribers consume the
    // value.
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
   * The first call launches the collectors in scope; they run until the scope is cancelled, so
   * later calls (the manager outlives each call screen) do nothing.
   */
  override fun prepare() {
    // The flag is checked and set without locking, so prepare() is expected to be called from a
    // single thread.
    if (prepared) return
    prepared = true
    Log.d(tag, "preparing")

    val audioCount = voiceRecorder.getAudio()

    // Every chunk the recorder produces goes to AudioDataHandler, whatever the mute state.
    audioCount.onEach(AudioDataHandler(this)::handle).launchIn(scope)

    // Each resume plays the opening cue; its end starts listening.
    FalseFilterFlow(mutedFlow).onEach { prepareAudioSetup() }.launchIn(scope)
    val audioCount2 = audioPlayer.observeState()

    // Builds the silence check on the manager's own state as well as the player's state stream.
    AudioStateFilterFlow(audioCount2, this)
      .onEach { prepareSilenceAfterSpeech() }
      .launchIn(scope)

    // Wrapped in PausableFlow with this manager, so recognitions are handled only as that wrapper
    // allows.
    speechRecognizer
      .recognitions()
      .let { flow -> PausableFlow(flow, this) }
      .onEach { prepareRecognitionHandler(it as SpeechResult) }
      .launchIn(scope)

    sseManager
      .events
      .let { flow -> PausableFlow(flow, this) }
      .onEach { prepareSseEventHandler(it as SSEMessageEvent) }
      .launchIn(scope)

    mutedFlow.onEach { prepareMutedStateCollector(it) }.launchIn(scope)

    // Its collector gets the manager, so its clean-up runs on the manager's shared state.
    TrueFilterFlow(mutedFlow)
      .onEach(CleanupAction(this)::invoke)
      .launchIn(scope)

    // transformLatest cancels the running restart block whenever mutedFlow emits again. A quick
    // pause then resume never leaves two blocks running.
    FalseFilterFlow(mutedFlow)
      .transformLatest<Boolean, Unit> { FlatMapLatestRestartLambda(this@VoiceCallManagerImpl)(this, it) }
      .onEach { SpeechStopHandler(this).invoke() }
      .launchIn(scope)

    // This is a second, separate subscription to the player's state, used only for error handling.
    PausableFlow(audioPlayer.observeState(), this)
      .onEach { AudioStateErrorHandler(this).handle(it as AudioState) }
      .launchIn(scope)
  }

  override fun startListening() = setState(VoiceCallState.CanYouHear)

  override fun stopListening() = setState(VoiceCallState.Reconnecting)

  /**
   * Only UserSpeaking is handled. For example, UserSpeaking with a mode other than LOCKED plus
   * true enables the recognizer and switches to LOCKED. LOCKED plus false disables the recognizer
   * but leaves the state LOCKED.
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
    // Playback is released and stopped only while the state is Speaking. In any other state
    // nothing happens.
    if (state.value == VoiceCallState.Speaking) {
      audioPlayer.release()
      audioPlayer.stop()
    }
  }

  /**
   * Order matters: go Idle, wait for the recognizer, flush segments, then bail out through
   * ensureActive if scope is cancelled. Only then refresh history and stop recording.
   */
  override suspend fun waitForPlayback() {
    setState(VoiceCallState.Idle)
    speechRecognizer.stopAndWait()
    audioSegmentManager.flush()
    scope.coroutineContext.ensureActive()
    messageHistoryProvider.fetchMostRecentMessages(
      conversationManager.conversationId
    )
    withContext(mainDispatcher) {
      eventsAnalytics.logCustomEvent("delaying_voice_call_teardown")
      // Recording stops 200 ms after the teardown event is logged, on the main dispatcher.
      delay(200L)
      voiceRecorder.stopRecording()
    }
  }

  /**
   * Waits for the recognizer, queues the reminder cue, pauses 1000 ms, then queues the text-sound
   * cue. The final collect suspends for as long as the player's state flow emits.
   */
  override suspend fun playReminder() {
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
      // A null lastMessageText sets namedSession to null. The voice falls back to the preferred
      // voice id when the setting has none.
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
      // A thrown error is only logged, and namedSession keeps its previous value.
      Log.d(tag, "Error in playing last message: ${exception.message}")
    }
  }


  internal suspend fun playPiThinkingSound() {
    // Waits for the recognizer to go idle first, so the cue does not start while speech is still
    // being captured.
    speechRecognizer.awaitIdle()
    audioPlayer.release()
    // Pick one of the thinking sound variations at random
    val randomVariation = Random.nextInt(1, 14)
    val introAudioCue = AudioCue.ThinkingCue(randomVariation)
    sfxSession = audioPlayer.createMediaSource(introAudioCue)
    audioPlayer.stop()
  }
}
