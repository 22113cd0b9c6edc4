/*
 * Starts recognition when the engine is STOPPED and stops it in every other state. Either way, the
 * call is then set to UserSpeaking(SILENCE).
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.speech.RecognizerState

internal class SpeechStopHandler(
    private val manager: VoiceCallManagerImpl,
) {
    suspend operator fun invoke() {
        if (manager.speechEngine.state == RecognizerState.STOPPED) {
            manager.speechEngine.startRecognition()
        } else {
            manager.speechEngine.stopRecognition()
        }
        manager.setState(VoiceCallState.UserSpeaking(VoiceMode.SILENCE))
    }
}
