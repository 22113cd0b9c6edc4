package ai.inflection.pi.speech

import kotlinx.coroutines.flow.SharedFlow

/**
 * Contract for a speech recognizer: start/stop lifecycle, pause/resume, holding, current state and
 * a result flow.
 */
interface SpeechToTextEngine {
    fun getState(): RecognizerState
    fun getEvents(): SharedFlow<SpeechResult>
    fun setHolding(holding: Boolean)
    fun resume()
    fun pause()
    suspend fun stopRecognition()
    suspend fun startRecognition()
}
