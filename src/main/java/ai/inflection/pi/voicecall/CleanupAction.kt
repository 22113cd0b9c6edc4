/*
 * Ends the call by marking it Ending, releasing the recognizer and player, clearing both sessions
 * and emptying the audio buffer.
 */
package ai.inflection.pi.voicecall

internal class CleanupAction(
    private val manager: VoiceCallManagerImpl,
) {
    suspend operator fun invoke(it: Boolean) {
        manager.setState(VoiceCallState.Ending)
        manager.speechEngine.release()
        manager.audioPlayer.release()
        manager.sfxSession = null
        manager.audioSession = null
        manager.audioBuffer.reset()
    }
}
