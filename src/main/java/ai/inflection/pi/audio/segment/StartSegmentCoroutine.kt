package ai.inflection.pi.audio.segment

import android.util.Log

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.sync.withLock

/**
 * Start a new audio segment
 *
 * This function handles:
 * - Canceling any existing segment
 * - Creating new segment with correct format/quality
 * - Transferring pre-buffered chunks if applicable
 * - Log Context:
 *   - "Starting new segment while previous segment exists, canceling previous" - Previous
 *     segment cleanup
 *   - "Prepending {n} pre-buffered audio chunks" - Pre-buffer transfer
 *   - "Started new audio segment for conversation: {id}" - Segment creation success
 */
internal class StartSegmentCoroutine(
    private val manager: AudioSegmentManagerImpl,
    private val isTTS: Boolean,
    private val conversationId: String,
    private val messageId: String,
) {
    suspend fun invokeSuspend() {
        // All segment state changes happen under manager.mutex, the same lock
        // UploadLastSegmentCoroutine takes.
        manager.mutex.withLock {
            // Cancel any existing segment
            manager.currentSegment?.let {
                SentryLogcatAdapter.e("AudioSegmentManager", "Starting new segment while previous segment exists, canceling previous")
                manager.currentSegment = null
                manager.preBuffer.clear()
                Log.d("AudioSegmentManager", "Cancelled current audio segment")
            }

            // Create new segment with appropriate settings
            val segmentFormat = if (isTTS) AudioFormat.TTS_FLAC else manager.quality
            val segment =
                AudioSegment(
                    conversationId = conversationId,
                    messageId = messageId,
                    timestamp = System.currentTimeMillis(),
                    sampleRate = if (isTTS) AudioFormat.TTS_FLAC.sampleRate() else 44100,
                    quality = segmentFormat,
                    isFinal = isTTS, // TTS audio is always final
                )

            // Transfer any pre-buffered audio chunks
            if (!isTTS) {
                // TTS segments leave the pre-buffer untouched.
                manager.preBuffer.let { buffer ->
                    if (buffer.isNotEmpty()) {
                        Log.d("AudioSegmentManager", "Prepending ${buffer.size} pre-buffered audio chunks")
                        // Only the data half of each pair is kept. Each chunk is copied so later
                        // writes to pre-buffer arrays don't alter the segment.
                        buffer.forEach { (data, _) ->
                            segment.chunks.add(data.copyOf())
                        }
                        manager.preBuffer.clear()
                    }
                }
            }

            // Published last, so other holders of the lock never see a half-built segment.
            manager.currentSegment = segment
            Log.d("AudioSegmentManager", "Started new audio segment for conversation: $conversationId")
        }
    }
}
