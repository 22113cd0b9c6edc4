package ai.inflection.pi.audio.segment

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Save audio segment to disk with metadata
 *
 * This function handles:
 * - Generating a filename with timestamp and message id
 * - Choosing encoder based on quality and segment type
 * - Encoding audio data to file
 * - Saving metadata alongside audio file
 *
 * Returns the written file, or null if saving failed.
 */
internal class SaveSegmentToDiskCoroutine(
    private val segment: AudioSegment,
    private val manager: AudioSegmentManagerImpl,
) {
    /**
     * Any Exception, including one from saveMetadata after the audio file is written, is caught
     * and turns into a null result.
     */
    suspend fun invokeSuspend(): File? {
        try {
            // Generate filename with timestamp and message id
            val timestamp =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(segment.timestamp))

            // isFinal picks the "tts_" prefix; StartSegmentCoroutine sets isFinal only for TTS
            // segments.
            val prefix = if (segment.isFinal) "tts_" else "user_"
            val extension = segment.quality.fileExtension()
            // Timestamp is UTC to the second. A null messageId is written as "unknown" in the
            // name.
            val fileName = "$prefix${timestamp}_${segment.messageId ?: "unknown"}.$extension"
            val file = File(manager.audioDirectory.value, fileName)

            // Choose encoder based on quality and whether it's TTS or user audio
            when {
                // FlacEncoder is used only when both conditions hold; a FLAC quality on a
                // non-final segment goes to the else branch.
                segment.quality.isFlac() && segment.isFinal -> {
                    // Use FLAC for final TTS audio
                    val encoder = FlacEncoder(file, segment.quality.sampleRate())
                    val data = segment.joinChunks()
                    // Chunks are joined on the caller's dispatcher; only the encode call moves to
                    // Dispatchers.IO.
                    withContext(Dispatchers.IO) {
                        encoder.encode(data)
                    }
                }
                else -> {
                    // Otherwise encode with the quality's sample rate and bit rate
                    val config =
                        EncoderConfig(
                            outputFile = file,
                            sampleRate = segment.quality.sampleRate(),
                            bitRate = segment.quality.bitRate(),
                        )
                    val data = segment.joinChunks()
                    // The input rate comes from the segment (44100 for user audio) and may differ
                    // from the quality's output rate in config.
                    val sampleRate = segment.sampleRate
                    withContext(Dispatchers.IO) {
                        config.encode(data, sampleRate)
                    }
                }
            }

            // Save associated metadata JSON file
            manager.saveMetadata(segment, file)

            return file
        } catch (e: Exception) {
            SentryLogcatAdapter.d("AudioSegmentManager", "Failed to save audio segment", e)
            return null
        }
    }
}
