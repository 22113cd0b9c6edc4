/*
 * Records audio on start, stops on stop, and streams the captured chunks as byte arrays.
 */
package ai.inflection.pi.speech.recorder

import kotlinx.coroutines.flow.SharedFlow

interface VoiceRecorder {
    suspend fun stop()

    fun getAudio(): SharedFlow<ByteArray>

    fun start()
}
