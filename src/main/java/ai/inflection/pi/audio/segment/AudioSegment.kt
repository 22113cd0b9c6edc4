package ai.inflection.pi.audio.segment

/** How a segment is stored: the user's voice as 16-bit PCM WAV, the assistant's speech as FLAC. */
enum class AudioFormat(val sampleRate: Int, val bitRate: Int) {
    HIGH(44100, 44100 * 16),
    TTS_FLAC(24000, 24000 * 16);

    fun sampleRate(): Int = sampleRate

    fun bitRate(): Int = bitRate

    fun isFlac(): Boolean = this == TTS_FLAC

    fun fileExtension(): String = if (isFlac()) "flac" else "wav"
}

/**
 * One spoken segment of a conversation ([id] is the conversation's): 16-bit mono PCM chunks at
 * [sampleRate], with its transcript once known.
 */
class AudioSegment(
    val conversationId: String,
    val messageId: String?,
    val timestamp: Long,
    val sampleRate: Int,
    val quality: AudioFormat,
    val isFinal: Boolean,
) {
    val id: String get() = conversationId
    val chunks: MutableList<ByteArray> = mutableListOf()
    var endTime: Long? = null
    var transcript: String? = null

    val isTts: Boolean get() = quality == AudioFormat.TTS_FLAC

    /** Length of the audio held, from its byte count (2 bytes a sample). */
    val durationMs: Long get() = chunks.sumOf { it.size.toLong() } * 1000L / (sampleRate * 2)

    fun joinChunks(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        chunks.forEach { out.write(it) }
        return out.toByteArray()
    }
}
