package ai.inflection.pi.audio.segment

import java.io.File

// The segment manager's calls, in the form it makes them.

/** Metadata in the manager's argument order: duration third, start time fifth. */
fun SegmentMetadata(
    conversationId: String?,
    messageId: String?,
    duration: Long,
    endTime: Long,
    startTime: Long,
    transcribedText: String?,
    fileUrl: String,
    sampleRate: Int,
    bitRate: Int,
    qualityMode: String,
    segmentType: String,
) = AudioSegmentMetadata(
    conversationId, messageId, startTime, endTime, duration, transcribedText, fileUrl, sampleRate, bitRate, qualityMode, segmentType,
)

/** Uploads a segment [duration] ms long that ended at [endTime]. */
suspend fun SegmentUploader.upload(
    messageId: String,
    conversationId: String,
    duration: Long,
    endTime: Long,
    transcribedText: String,
    file: File,
    sampleRate: Int,
    bitRate: Int,
    qualityMode: String,
    segmentType: String,
) = uploadSegment(
    conversationId, messageId, endTime - duration, endTime, transcribedText, file, sampleRate, bitRate, qualityMode, segmentType,
)

/**
 * Starts a segment: the assistant's speech when [isTTS] is true, the user's otherwise. The
 * conversation and message are not known here; the reply's id comes with requestReply.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun AudioSegmentManagerImpl.startSegment(isTTS: Boolean, quality: AudioFormat?, prebufferMs: Long?) =
    StartSegmentCoroutine(this, isTTS, "", "").invokeSuspend()

internal suspend fun saveSegmentToDisk(segment: AudioSegment, manager: AudioSegmentManagerImpl): File? =
    SaveSegmentToDiskCoroutine(segment, manager).invokeSuspend()

internal suspend fun AudioSegmentManagerImpl.uploadLastSegment(messageId: String) =
    UploadLastSegmentCoroutine(this, messageId).invokeSuspend()
