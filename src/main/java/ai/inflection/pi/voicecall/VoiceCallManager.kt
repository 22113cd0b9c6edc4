/*
 * Declares the voice call controls, with the call's current VoiceCallState exposed as a StateFlow.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.StateFlow

interface VoiceCallManager {
    /**
     * Being a StateFlow, a new collector gets the latest state at once.
     */
    val state: StateFlow<VoiceCallState>

    /** Starts the call's collectors; must run before resume. */
    fun prepare()
    fun startListening()
    fun stopListening()
    fun setManualMode(manual: Boolean)
    fun clear()
    suspend fun waitForPlayback()
    suspend fun playReminder()
    fun reset()
    fun keepSpeaking()
    fun pause()
    fun resume()
}
