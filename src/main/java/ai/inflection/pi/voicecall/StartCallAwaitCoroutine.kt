/*
 * Resumes the view model's voice call manager from a suspending context.
 */
package ai.inflection.pi.voicecall

suspend fun VoiceCallViewModel.startCallAwaitCoroutine() {
    voiceCallManager.resume()
}
