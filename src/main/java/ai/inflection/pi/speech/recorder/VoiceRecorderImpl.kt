/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone and publishes each read chunk as a byte
 * array on a shared flow. start checks the permission, creates and starts an AudioRecord, then
 * launches a job on an IO coroutine that reads until isRecording is cleared or the job is
 * cancelled. The job's finally block releases the recorder. stop clears the flag and waits for
 * that job. The flow has no replay, so a collector only sees chunks emitted after it subscribes.
 */
package ai.inflection.pi.speech.recorder

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.core.content.ContextCompat
import logging.tag
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import errors.AnalyticsErrorType

class VoiceRecorderImpl(
    private val context: Context,
    private val eventsAnalytics: EventsTracking,
) : VoiceRecorder {
    /**
     * The read loop runs here because AudioRecord.read blocks the thread that calls it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var isRecording: Boolean = false
    private var audioRecord: AudioRecord? = null
    private var recordingJob: Job? = null

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        val MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
    }

    /**
     * With no replay and 100 extra slots, a slow collector loses the oldest chunks instead of
     * blocking tryEmit, so the read loop never waits on consumers.
     */
    private val audioChannel =
        MutableSharedFlow<ByteArray>(
            extraBufferCapacity = 100,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val events = audioChannel.asSharedFlow()

    /**
     * release runs in finally, so the native recorder is freed even when stop throws on a recorder
     * that is not in the recording state.
     */
    private fun releaseRecorder() {
        audioRecord?.apply {
            try {
                if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    stop()
                } else {
                    Log.d(this@VoiceRecorderImpl.tag, "Recorder already stopped or uninitialized")
                }
            } catch (e: IllegalStateException) {
                SentryLogcatAdapter.w(this@VoiceRecorderImpl.tag, "AudioRecord already stopped", e)
            } finally {
                release()
            }
        }
        // Clearing the field also makes recordLoop break out at its next pass.
        audioRecord = null
    }

    override suspend fun stop() {
        // The flag is cleared first because a blocking read does not respond to cancellation; the
        // loop exits after its current read returns.
        isRecording = false
        // Waiting on the job guarantees that releaseRecorder has run before stop returns.
        recordingJob?.cancelAndJoin()
        recordingJob = null
    }

    override fun getAudio(): SharedFlow<ByteArray> {
        return events
    }

    override fun start() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No recorder is created when the permission is missing.
            throw IllegalArgumentException("Audio recording permission not granted!")
        }

        audioRecord =
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                CHANNEL_CONFIG,
                AUDIO_FORMAT,
                MIN_BUFFER_SIZE,
            )

        try {
            audioRecord?.startRecording()
        } catch (e: IllegalStateException) {
            // If startRecording fails, the recorder is freed, the error goes to Sentry and
            // analytics, and no job is launched, so the flow emits nothing.
            releaseRecorder()
            io.sentry.Sentry.captureException(e)
            eventsAnalytics.track(
                EventsTrack(
                    "app_error:general_fail",
                    mapOf(
                        "error_type" to AnalyticsErrorType.AUDIO_RECORD_START_ERROR.value,
                        "error_message" to (e.message ?: ""),
                        "platform_type" to "android",
                    ),
                ),
            )
            return
        }

        recordingJob =
            scope.launch {
                try {
                    isRecording = true
                    recordLoop(this)
                } catch (e: IllegalStateException) {
                    io.sentry.Sentry.captureException(e)
                } finally {
                    // The recorder is released whether the loop ends normally, is cancelled, or
                    // throws IllegalStateException.
                    releaseRecorder()
                }
            }

        Log.d(tag, "recording started")
    }

    private fun recordLoop(coroutineScope: CoroutineScope) {
        // The read buffer is half the minimum size, for example 3584 gives 1792 bytes, which is
        // 896 samples, about 20 ms at 44100 Hz.
        val buffer = ByteArray(MIN_BUFFER_SIZE / 2)
        while (isRecording && coroutineScope.isActive) {
            val recorder = audioRecord ?: break
            val bytesRead = recorder.read(buffer, 0, buffer.size)
            if (bytesRead > 0) {
                // Each chunk is a copy because the buffer is reused on the next read; a result of
                // zero or below emits nothing.
                val audioData = buffer.copyOfRange(0, bytesRead)
                audioChannel.tryEmit(audioData)
            }
        }
        Log.d(coroutineScope.tag, "audio buffer job completed")
    }
}
