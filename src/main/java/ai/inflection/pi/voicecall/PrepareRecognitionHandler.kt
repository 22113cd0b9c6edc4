/*
 * Moves the call's state and feeds the segment sink in response to speech recognition results.
 * Non-blank final text ends recognition and is sent to the segment sink and over SSE for the
 * current conversation, then the call switches to thinking with a random cue. Blank final text
 * returns to silence and flushes the sink. Partial text switches from silence to voice activity,
 * and a recognizer error marks playback as failed.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioCue
import ai.inflection.pi.speech.SpeechResult
import ai.inflection.pi.sse.SendTextCoroutine
import android.util.Log
import kotlinx.coroutines.launch
import kotlin.random.Random

internal suspend fun VoiceCallManagerImpl.prepareRecognitionHandler(ev: SpeechResult) {
    Log.d(tag, "recognized results: $ev")
    when (ev) {
        is SpeechResult.FullText -> {
            if (ev.text.isBlank()) {
                setState(VoiceCallState.UserSpeaking(VoiceMode.SILENCE));
                segmentSink.flush();
            } else {
                speechEngine.finishRecognition();
                val chunkText = ev.text;
                scope.launch {
                    segmentSink.sendText(chunkText)
                };

                val conversationId = conversation.currentId()
                val localSseManager = sseManager
                // The manager is held in a local so that this send uses the same manager whose
                // scope launched it, even if sseManager is reassigned later.
                localSseManager.scope.launch {
                    SendTextCoroutine(chunkText, conversationId, localSseManager)(this)
                }
                setState(VoiceCallState.Thinking);
                // pick one of the thinking cues at random
                this.cueSource = audioPlayer.createMediaSource(AudioCue.ThinkingCue(Random.nextInt(1, 14)));
            }
        }
        is SpeechResult.PartialText -> {
            // Only a partial result that arrives while in silence changes the mode; later partials
            // see VOICE_ACTIVITY and do nothing.
            if (stateFlow.value == VoiceCallState.UserSpeaking(VoiceMode.SILENCE)) {
                segmentSink.setRecording(false)
                setState(VoiceCallState.UserSpeaking(VoiceMode.VOICE_ACTIVITY))
            }
        }
        is SpeechResult.RecognizerError -> {
            setState(VoiceCallState.PlaybackFailed);
            segmentSink.flush()
        }
    }
}
