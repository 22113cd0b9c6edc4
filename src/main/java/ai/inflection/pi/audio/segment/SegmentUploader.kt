/*
 * Declares a suspending contract for sending one saved segment file with its timing, transcript
 * and encoding details, returning a nullable string.
 */
package ai.inflection.pi.audio.segment

import java.io.File

interface SegmentUploader {
    suspend fun uploadSegment(
        conversationId: String,
        messageId: String?,
        startTime: Long,
        endTime: Long,
        transcribedText: String,
        file: File,
        sampleRate: Int,
        bitRate: Int,
        qualityMode: String,
        segmentType: String,
    ): String?
}
