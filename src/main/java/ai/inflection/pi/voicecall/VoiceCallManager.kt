package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.Z_2

/**
 * Only waitForPlayback and playReminder suspend; call them from a coroutine.
 */
interface VoiceCallManager {
    val state: Z_2
    fun startListening()
    fun stopListening()
    fun setManualMode(manual: Boolean)
    fun clear()
    suspend fun waitForPlayback()
    suspend fun playReminder()
    fun reset()
    fun keepSpeaking()
    fun release()
    fun pause()
    fun resume()
}
