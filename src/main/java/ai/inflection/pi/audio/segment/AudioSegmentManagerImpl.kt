package ai.inflection.pi.audio.segment

import android.content.Context
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import remoteconfig.FeatureFlag
import remoteconfig.RemoteConfigStore

/**
 * Implementation of AudioSegmentManager for saving user audio to disk.
 *
 * Pre-buffers audio before a segment starts, accumulates during segment, saves to local storage
 * and uploads it once a message ID is known.
 */
class AudioSegmentManagerImpl(
  private val context: Context,
  private val remoteConfigStore: RemoteConfigStore,
  private val uploadService: SegmentUploader?,
) : SegmentSink {

  private val scope = CoroutineScope(Dispatchers.IO)
  internal val mutex = Mutex()

  // Pre-buffer: stores last N ms of audio before a segment starts
  internal val preBuffer = mutableListOf<Pair<ByteArray, Long>>()
  private val preBufferDurationMs = 3000L

  // Current active segment being accumulated
  internal var currentSegment: AudioSegment? = null

  // Recorded audio quality for new segments
  internal val quality = AudioFormat.HIGH

  // Maximum duration of a single segment
  private val maxSegmentDurationMs = 60000L  // 60 seconds

  // Upload enabled flag (controls whether uploads actually occur)
  private val uploadEnabled = remoteConfigStore.getFeatureEnabledConfig(FeatureFlag.AUDIO_SEGMENT_UPLOAD_ANDROID_ENABLED)

  // Directory for storing audio segments
  internal val audioDirectory: Lazy<File> = lazy {
    val dir = File(context.filesDir, "audio_segments")
    // The directory is only created when uploads are enabled.
    if (!dir.exists() && uploadEnabled) {
      dir.mkdirs()
    }
    dir
  }

  init {
    val startTime = System.currentTimeMillis()
    Log.i(TAG, "AudioSegmentManager initialized with upload: $uploadEnabled, quality: $quality")
  }

  /** Writes the segment's metadata as a JSON file next to the audio file. */
  internal fun saveMetadata(segment: AudioSegment, file: File) {
    try {
      // The start time is derived as end minus duration; for example, an end of 10000 ms and a
      // duration of 4000 ms gives 6000 ms.
      val metadata = SegmentMetadata(
        segment.id,
        segment.messageId,
        segment.durationMs,
        segment.endTime ?: System.currentTimeMillis(),
        (segment.endTime ?: System.currentTimeMillis()) - segment.durationMs,
        segment.transcript,
        file.name,
        segment.quality.sampleRate,
        segment.quality.bitRate,
        segment.quality.name,
        if (segment.isTts) "tts" else "user",
      )
      // The JSON file shares the audio file's base name, so "a1.bin" gets "a1.json". Upload
      // removes the same pair.
      File(file.parent, "${file.nameWithoutExtension}.json").writeText(metadata.toJson())
    } catch (e: Exception) {
      // Failures are logged and swallowed, and the audio file is left as is.
      SentryLogcatAdapter.d(TAG, "Failed to save metadata", e)
    }
  }

  /** Uploads the segment and deletes the local audio and metadata files; keeps them on failure. */
  internal suspend fun uploadSegment(segment: AudioSegment, file: File, messageId: String?) {
    try {
      val uploader = uploadService
      if (uploader != null) {
        // The explicit messageId wins, then the segment's own ID, then a random UUID.
        val id = messageId ?: segment.messageId ?: UUID.randomUUID().toString()
        uploader.upload(
          id,
          segment.id,
          segment.durationMs,
          segment.endTime ?: System.currentTimeMillis(),
          segment.transcript ?: "",
          file,
          segment.quality.sampleRate,
          segment.quality.bitRate,
          segment.quality.name,
          if (segment.isTts) "tts" else "user",
        )
      }
      // This is only reached if upload returned without throwing. An exception skips both deletes,
      // so the files stay on disk.
      file.delete()
      File(file.parent, "${file.nameWithoutExtension}.json").delete()
      Log.i(TAG, "Successfully uploaded and deleted audio segment: ${file.name}")
    } catch (e: Exception) {
      SentryLogcatAdapter.d(TAG, "Failed to upload audio segment, keeping local copy", e)
    }
  }

  override suspend fun requestReply(messageId: String) {
    if (uploadEnabled && uploadService != null) {
      withContext(Dispatchers.IO) {
        uploadLastSegment(messageId)
      }
    } else {
      Log.i(TAG, "⏸️ Upload disabled or no upload service")
    }
  }

  override fun setRecording(isTTS: Boolean) {
    // With the flag off, every entry point returns early and nothing is buffered or stored.
    if (!uploadEnabled) return
    scope.launch {
      startSegment(isTTS = isTTS, quality = null, prebufferMs = null)
    }
  }

  override fun sendAudio(audioData: ByteArray) {
    if (!uploadEnabled) return
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
      // The mutex serializes access to preBuffer, currentSegment and pendingSegment across
      // coroutines on the IO pool.
      mutex.withLock {
        val now = System.currentTimeMillis()
        val segment = currentSegment

        if (segment != null) {
          // Check if segment duration exceeded
          val segmentDuration = now - segment.timestamp
          if (segmentDuration >= maxSegmentDurationMs) {
            // Further chunks are dropped until sendText or flush ends the segment.
            SentryLogcatAdapter.e(TAG, "Segment duration exceeded limit (${segmentDuration}ms), ignoring buffer")
            return@launch
          }

          // Append to current segment
          segment.chunks.add(audioData.copyOf())
          Log.v(TAG, "Appended buffer to segment, duration: ${segmentDuration}ms")
        } else {
          // Add to pre-buffer
          preBuffer.add(Pair(audioData.copyOf(), now))

          // Clean old buffers beyond pre-buffer duration
          val cutoffTime = now - preBufferDurationMs
          // With now at 10000, chunks stamped before 7000 are dropped and a chunk at exactly 7000
          // is kept.
          preBuffer.removeAll { it.second < cutoffTime }

          Log.v(TAG, "Added to pre-buffer, size: ${preBuffer.size} buffers")
        }
      }
    }
  }

  override fun sendText(transcript: String) {
    if (!uploadEnabled) return
    scope.launch {
      mutex.withLock {
        val segment = currentSegment
        if (segment == null) {
          SentryLogcatAdapter.e(TAG, "No active segment to finalize")
          return@launch
        }

        // Update segment with final transcript and end time
        segment.transcript = transcript
        segment.endTime = System.currentTimeMillis()

        // Save to disk
        val file = withContext(Dispatchers.IO) {
          saveSegmentToDisk(segment, this@AudioSegmentManagerImpl)
        }

        // Store pending segment for upload after requestReply
        file?.let {
          Log.i(TAG, "📦 Segment saved, waiting for messageID to upload: ${it.name}")
          // Only the latest saved segment is kept, so an earlier one is overwritten.
          pendingSegment = Pair(segment, it)
        }

        // Cleared even when saving failed, so the next chunks go to the pre-buffer.
        currentSegment = null
      }
    }
  }

  override fun flush() {
    if (!uploadEnabled) return
    scope.launch {
      mutex.withLock {
        // Cancel current segment without saving
        currentSegment = null
        // This drops both the active segment and the pre-buffer. pendingSegment is left untouched.
        preBuffer.clear()
        Log.d(TAG, "Cancelled current audio segment")
      }
    }
  }

  internal var pendingSegment: Pair<AudioSegment, File>? = null  // Segment waiting for upload

  companion object {
    private const val TAG = "AudioSegmentManager"
  }
}
