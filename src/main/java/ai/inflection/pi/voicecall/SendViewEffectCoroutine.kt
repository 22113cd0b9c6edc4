/*
 * Sends a call button state to the view model's action channel and suspends while the channel
 * cannot accept it.
 */
package ai.inflection.pi.voicecall

suspend fun VoiceCallViewModel.sendViewEffectCoroutine(effect: CallButtonState) {
    actionChannel.send(effect)
}
