/*
 * Maps the names the voice call code uses onto members that the speech engine, recorder, settings,
 * analytics, conversation manager and call view model expose under other names. Most mappings are
 * one-line extension functions, properties or typealiases that forward to a single member, so they
 * add no state and no call order of their own: the behaviour is whatever the target member does.
 * SegmentBuffer is the one class, passing microphone audio on to a SegmentSink. VoiceCallEvent
 * gives three CallButtonState values the names of view effects.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.segment.SegmentSink
import ai.inflection.pi.messaging.MessageType
import ai.inflection.pi.permission.PermissionRequestStore
import ai.inflection.pi.settings.UserSettingsManager
import ai.inflection.pi.settings.UserVoiceSetting
import ai.inflection.pi.settings.VoiceSettingsProvider
import ai.inflection.pi.speech.RecognizerState
import ai.inflection.pi.speech.SpeechResult
import ai.inflection.pi.speech.SpeechToTextEngine
import ai.inflection.pi.speech.recorder.VoiceRecorder
import conversation.ConversationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

// The names the call's code uses for members that exist under other names.

fun SpeechToTextEngine.recognitions(): SharedFlow<SpeechResult> = getEvents()

/** Holding keeps recognized text back until it is released (locked mic). */
fun SpeechToTextEngine.setEnabled(enabled: Boolean) = setHolding(enabled)

/**
 * These four suspend names all end in stopRecognition, so stopping, waiting for idle, finishing
 * and releasing are the same call to the engine.
 */
suspend fun SpeechToTextEngine.stopAndWait() = stopRecognition()

suspend fun SpeechToTextEngine.awaitIdle() = stopRecognition()

suspend fun SpeechToTextEngine.finishRecognition() = stopRecognition()

suspend fun SpeechToTextEngine.release() = stopRecognition()

suspend fun SpeechToTextEngine.awaitSilence() = startRecognition()

val SpeechToTextEngine.state: RecognizerState get() = getState()

suspend fun VoiceRecorder.stopRecording() = stop()

fun EventsTracking.logCustomEvent(name: String) = track(EventsTrack(name))

suspend fun AudioPlayer.fetchAudio(): Boolean = isPlaying()

/**
 * getVoiceSetting and selectedVoice return the same voiceSetting, and getPreferredVoiceId and
 * defaultVoiceName both return preferredVoiceId.
 */
fun VoiceSettingsProvider.getVoiceSetting(): UserVoiceSetting = voiceSetting

fun VoiceSettingsProvider.getPreferredVoiceId(): String = preferredVoiceId

fun VoiceSettingsProvider.selectedVoice(): UserVoiceSetting = voiceSetting

fun VoiceSettingsProvider.defaultVoiceName(): String = preferredVoiceId

/**
 * voiceId and voiceName both read preferredVoiceId, and speed and speakingRate below both read
 * preferredPlaybackSpeed.
 */
val UserVoiceSetting.voiceId: String? get() = preferredVoiceId

val UserVoiceSetting.voiceName: String? get() = preferredVoiceId

val UserVoiceSetting.speed: Float get() = preferredPlaybackSpeed

val UserVoiceSetting.speakingRate: Float get() = preferredPlaybackSpeed

/** After the session-break reminder a new session starts. */
fun UserSettingsManager.keepSpeaking() = startSession()

/**
 * Returns conversationId, which is the conversation on screen and can be a reply thread rather
 * than the main conversation.
 */
fun ConversationManager.currentId(): String = conversationId

val MessageType.wireName: String get() = value

fun VoiceCallManager.getState(): StateFlow<VoiceCallState> = state

fun VoiceCallManager.interrupt() = clear()

/**
 * Locking the mic turns on the call manager's manual mode, and unlocking turns it off.
 */
fun VoiceCallManager.setLocked(locked: Boolean) = setManualMode(locked)

/** Replays the last response. */
fun VoiceCallManager.retry() = keepSpeaking()

/**
 * MicLockMode and VoiceMode are one type, so its values are SILENCE, VOICE_ACTIVITY and LOCKED.
 */
typealias MicLockMode = VoiceMode

/** The microphone's audio for the segment recorder; a reset drops the current segment. */
class SegmentBuffer(private val sink: SegmentSink) {
    /**
     * The class holds nothing itself, and each write is handed to the sink as it arrives.
     */
    fun write(data: ByteArray) = sink.sendAudio(data)

    fun reset() = sink.flush()
}

// The call view's names.

val VoiceCallViewModel.uiStateFlow: StateFlow<VoiceCallViewState> get() = uiStateGetter

val VoiceCallViewModel.buttonState get() = statusState

val VoiceCallViewModel.titleState get() = reminderState

val VoiceCallViewModel.showingIndicatorState get() = showingStateView

/**
 * The wave state belongs to the view model's VisualizerOrchestrator, whose update starts new
 * transitions on it.
 */
val VoiceCallViewModel.waveState get() = visualizerOrchestrator.waveState

val VoiceCallViewModel.analyticsSink get() = analytics

val VoiceCallViewModel.events: Flow<CallButtonState> get() = actionFlow

val VoiceCallViewModel.permissionTracker get() = permissionRequestTracker

fun PermissionRequestStore.onPermissionRequested() = markRequested()

/**
 * The reminder text is the state's message-count error message, or null when the state holds none.
 */
val VoiceCallViewState.showReminderIfEnabled: String? get() = messageCountErrorMessage

val VoiceCallViewState.checkPermissionOnStart: Boolean get() = isUserConfiguringSettings

val VoiceCallTitleModel.TitleItem.icon: Int? get() = leadingVectorIcon

typealias VoiceSelectionModalReducer = ShowStateUpdate

val LockReducer = SetFlagStateReducer

val UnlockReducer = ClearStateReducer

val HidePermissionRationaleReducer = ResetStateReducer

val ShowSettingsReducer = EnableFlagStateReducer

/** The view's effects: check the permission, ask for it, or leave the call. */
object VoiceCallEvent {
    /**
     * The three effects reuse CallButtonState values, so an observer tells them apart only by
     * value: Shown means check the permission, Loading means ask for it, and Hidden means leave
     * the call.
     */
    val CheckPermission: CallButtonState = CallButtonState.Shown
    val RequestPermission: CallButtonState = CallButtonState.Loading
    val NavigateBack: CallButtonState = CallButtonState.Hidden
}

/**
 * Builds an EventsTrack with a payload map, whereas logCustomEvent above builds one from the name
 * alone.
 */
operator fun EventsTrack.Companion.invoke(eventName: String, payload: Map<String, Any>) = EventsTrack(eventName, payload)
