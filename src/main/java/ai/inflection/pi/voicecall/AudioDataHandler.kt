/*
 * Appends each incoming audio byte chunk to the manager's shared buffer.
 */
package ai.inflection.pi.voicecall

internal class AudioDataHandler(
    private val manager: VoiceCallManagerImpl,
) {
    suspend fun handle(data: ByteArray) {
        manager.audioBuffer.write(data)
    }
}
