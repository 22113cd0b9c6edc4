package ai.inflection.pi.audio.segment

/** Receives the call's audio and transcripts, so that each spoken segment can be kept and uploaded. */
interface SegmentSink {
    /** Uploads the last saved segment under the reply's [messageId]. */
    suspend fun requestReply(messageId: String)

    /** Starts a new segment; true for the assistant's speech, false for the user's. */
    fun setRecording(isTTS: Boolean)

    fun sendAudio(audioData: ByteArray)

    /** Ends the current segment with its [transcript] and saves it. */
    fun sendText(transcript: String)

    /** Drops the current segment and the pre-buffer. */
    fun flush()
}
