/*
 * Streams recorded audio into the recognizer by writing each chunk from the recorder's flow to the
 * owner's audio stream.
 */
package ai.inflection.pi.speech

import kotlinx.coroutines.flow.FlowCollector

internal class AudioPumpJob(
    private val owner: AzureSpeechRecognizer
) {
    suspend fun run() {
        owner.voiceRecorder.audioChunks().collect(
            AudioChunkWriter(owner = owner)
        )
    }

    private class AudioChunkWriter(
        private val owner: AzureSpeechRecognizer
    ) : FlowCollector<ByteArray> {
        override suspend fun emit(value: ByteArray) {
            // Chunks arriving while the owner is in any state other than STARTED, or while the
            // stream is null, are dropped rather than buffered.
            if (owner.state == RecognizerState.STARTED) {
                owner.audioStream?.write(value)
            }
        }
    }
}
