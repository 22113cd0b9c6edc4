/*
 * Builds a session request from the current conversation id and asks the voice session client to
 * start that session.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.voicecall.networking.VoiceSessionRequest

suspend fun VoiceCallViewModel.startCallCoroutine() {
    val request = VoiceSessionRequest(conversation = conversationManager.conversationId)
    voiceSessionClient.startVoiceSession(request)
}
