/*
 * Suspends until the speech engine reports silence, then sets the user-speaking state to silence
 * mode.
 */
package ai.inflection.pi.voicecall

internal suspend fun VoiceCallManagerImpl.prepareSilenceAfterSpeech() {
    speechEngine.awaitSilence();
    setState(VoiceCallState.UserSpeaking(VoiceMode.SILENCE));
}
