/*
 * Wraps an Azure continuous speech recognizer that is fed by a push audio stream, and turns its
 * callbacks into SpeechResult values on a shared flow. startRecognition runs under a mutex. It
 * gets a token, builds a 44.1 kHz, 16-bit mono PCM push stream and a recognizer, launches helper
 * jobs on an IO scope, registers itself as listener and starts the recorder. onEvent collects
 * final segments in textSegments, keeps the latest partial in pendingText, and emits partials at
 * once. stopRecognition detaches the listeners, stops and closes everything, cancels all scope
 * children and resets the fields so a later start begins from scratch.
 */
package ai.inflection.pi.speech

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.speech.recorder.VoiceRecorder
import android.util.Log
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.microsoft.cognitiveservices.speech.util.EventHandler
import errors.AnalyticsErrorType
import io.sentry.Sentry
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.LogTag

class AzureSpeechToText(
    internal val tokenManager: VoiceTokenManager,
    internal val voiceRecorder: VoiceRecorder,
    private val eventsAnalytics: EventsTracking
) : SpeechToTextEngine, EventHandler<SpeechRecognitionEventArgs> {
    /**
     * Only pause and resume move between STARTED and PAUSED. A start sets STARTED and
     * stopRecognition sets STOPPED.
     */
    internal var state = RecognizerState.STOPPED
    /**
     * Latest partial hypothesis not yet confirmed by a final result. It is cleared when a final
     * segment arrives, because that segment supersedes it.
     */
    private var pendingText: String? = null
    /**
     * While true, final segments accumulate and no pause-detection job is launched;
     * setHolding(false) releases them.
     */
    private var holding = false
    internal var recognizer: SpeechRecognizer? = null
    internal var audioStream: PushAudioInputStream? = null

    private var pauseDetectionJob: Job? = null
    private var restartJob: Job? = null

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends. A slow collector sees
     * only the newest unread result, and emissions made with no collector are lost.
     */
    internal val events = MutableSharedFlow<SpeechResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * stopRecognition cancels only this scope's children, so the scope stays usable for the next
     * start.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val errorListener = AzureSpeechCanceledHandler(eventsAnalytics)
    internal val errorReporter: AzureSpeechCanceledHandler get() = errorListener

    /**
     * Synchronized because onEvent appends while setHolding and stopRecognition read or clear it,
     * possibly from other threads.
     */
    internal val textSegments = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Cancels any existing pause detection job
     */
    private fun cancelPauseDetection() {
        if (pauseDetectionJob?.isActive == true) {
            Log.d(LogTag.of(this), "Canceling pause detection job")
            pauseDetectionJob?.cancel()
        }
        // Cleared even when the job had already finished, so a stale reference is never kept.
        pauseDetectionJob = null
    }

    private fun cancelRestartJob() {
        if (restartJob?.isActive == true) {
            restartJob?.cancel()
        }
        restartJob = null
    }

    override fun pause() {
        // Only the state flag changes here. Calling it from STOPPED or PAUSED does nothing.
        if (state == RecognizerState.STARTED) {
            Log.d(LogTag.of(this), "pausing azure stt")
            state = RecognizerState.PAUSED
        }
    }

    override fun getState(): RecognizerState = state

    override suspend fun stopRecognition() {
        Log.d(LogTag.of(this), "stopping azure stt")

        // Listeners are removed first so that no callback touches the fields while they are being
        // reset below.
        recognizer?.recognized?.removeEventListener(this)
        recognizer?.recognizing?.removeEventListener(this)
        recognizer?.canceled?.removeEventListener(errorListener)

        try {
            voiceRecorder.stop()

            // get() blocks until the recognizer has actually stopped, before it is closed.
            recognizer?.stopContinuousRecognitionAsync()?.get()
            recognizer?.close()
            audioStream?.close()
        } catch (e: Exception) {
            Sentry.captureException(e)
            eventsAnalytics.track(
                EventsTrack.appError(
                    errorType = AnalyticsErrorType.AZURE_SPEECH_STOPPING_ERROR.value,
                    errorMessage = e.message.orEmpty()
                )
            )
        } finally {
            // Cleanup is in finally so that state is reset to STOPPED even when stopping threw.
            cancelRestartJob()
            cancelPauseDetection()
            // Cancels every job launched on the scope, including the collector, audio pump and any
            // pause-detection or token jobs.
            scope.coroutineContext.cancelChildren()

            state = RecognizerState.STOPPED
            pendingText = null
            textSegments.clear()
            recognizer = null
            audioStream = null
        }
    }

    override fun resume() {
        if (state == RecognizerState.PAUSED) {
            Log.d(LogTag.of(this), "unpausing azure stt")
            state = RecognizerState.STARTED
        }
    }

    override fun getEvents(): SharedFlow<SpeechResult> = events.asSharedFlow()
    /**
     * Set or unset hold status. When hold is disabled, send back any
     * [pendingText] events right away instead of waiting for pause detection.
     */
    override fun setHolding(holding: Boolean) {
        when {
            // Releasing a hold joins all segments with no separator and appends the pending
            // partial. For example, segments "Hi." and " Sure" with pending " ok" emit "Hi. Sure
            // ok". A FullText is emitted even when all of these are empty.
            this.holding && !holding -> {
                var message = textSegments.joinToString("")

                pendingText?.let { message = "$message$it" }

                textSegments.clear()
                pendingText = null
                events.tryEmit(SpeechResult.FullText(message))
                this.holding = holding
            }
            // Starting a hold cancels any running pause-detection job launched by onEvent.
            !this.holding && holding -> {
                cancelPauseDetection()
                this.holding = holding
            }
            else -> {}
        }
    }

    /** Starts come from several collectors at once; one at a time, so only one recognizer is made. */
    private val startLock = Mutex()

    /**
     * Concurrent callers wait here, and a second caller then returns early because state is
     * already STARTED.
     */
    override suspend fun startRecognition() = startLock.withLock { startRecognitionOnce() }

    private suspend fun startRecognitionOnce() {
        Log.d(LogTag.of(this), "Attempting to start azure stt")

        // Only STARTED returns early, so a PAUSED or STOPPED engine builds a new recognizer.
        if (state == RecognizerState.STARTED) {
            Log.d(LogTag.of(this), "Azure speech recognizer already started! Ignoring start request.")
            return
        }
        // A token fetch that may throw happens before anything is created, so a failure leaves
        // state and fields untouched.
        val newToken = tokenManager.refreshIfNeeded()
        Log.d(LogTag.of(this), "starting azure stt, creating new azure stt instance")

        scope.launch {
            RecognitionStartCollector(this@AzureSpeechToText).run(this)
        }

        // Bytes pushed into this stream are interpreted as 44100 Hz, 16-bit, single-channel PCM.
        val newAudioStream = AudioInputStream.createPushStream(
            AudioStreamFormat.getWaveFormatPCM(
                44100L,
                16.toShort(),
                1.toShort()
            )
        )

        val speechConfig = SpeechConfig.fromAuthorizationToken(newToken.jwt, newToken.region)
        val audioConfig = AudioConfig.fromStreamInput(newAudioStream)
        val azureRecognizer = SpeechRecognizer(speechConfig, audioConfig)

        // Fields are assigned before the audio pump is launched so that it can reach the new
        // stream and recognizer.
        audioStream = newAudioStream
        recognizer = azureRecognizer
        scope.launch {
            AudioPumpJob(this@AzureSpeechToText).run()
        }
        // Listeners are attached before recognition starts so that no early result is missed.
        azureRecognizer.recognized.addEventListener(this)
        azureRecognizer.recognizing.addEventListener(this)
        azureRecognizer.canceled.addEventListener(errorListener)

        // The returned future is not awaited; state becomes STARTED immediately.
        azureRecognizer.startContinuousRecognitionAsync()
        state = RecognizerState.STARTED

        voiceRecorder.start()

        // Any previous token job is cancelled before a new one is launched, so at most one runs
        // from here.
        restartJob?.cancel()
        restartJob = scope.launch {
            TokenRefreshJob(this@AzureSpeechToText).run(this)
        }
    }

    override fun onEvent(sender: Any?, args: SpeechRecognitionEventArgs?) {
        if (args?.result?.reason == ResultReason.RecognizedSpeech) {
            // store the text segment first
            textSegments.add(args.result.text)
            // A final result replaces the partial it confirmed, and any running pause-detection
            // job is dropped before a new one may begin.
            pendingText = null
            cancelPauseDetection()

            // if not holding, start pause detection before dispatching the text
            if (!holding) {
                // While holding, no job is launched and the text waits for setHolding(false).
                pauseDetectionJob = scope.launch {
                    PauseDetectionJob(this@AzureSpeechToText).run()
                }
            }
        } else if (args?.result?.reason == ResultReason.RecognizingSpeech) {
            val partialText = args.result.text
            // A partial is emitted at once and also kept, so a hold release can include it.
            events.tryEmit(SpeechResult.PartialText(partialText))
            pendingText = args.result.text
            // Ongoing speech cancels the pause-detection job started by the last final segment.
            cancelPauseDetection()
            return
        } else {
            // Any other reason is only logged and changes no state.
            Log.d(LogTag.of(this), "Speech event with other reason: ${args?.result?.reason?.toString().orEmpty()}")
        }
    }
}
