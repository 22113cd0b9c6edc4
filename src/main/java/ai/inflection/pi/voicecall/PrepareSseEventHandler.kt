/*
 * Handles server-sent events for the call. An acknowledged user message asks the segment sink for
 * a reply under that id. A message event records its id and creates a chunked audio item using the
 * selected voice and rate. A weekly-limit error moves the call to limit-exceeded.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.sse.SSEMessageEvent
import ai.inflection.pi.sse.SseErrorType
import android.util.Log
import kotlinx.coroutines.launch

internal suspend fun VoiceCallManagerImpl.prepareSseEventHandler(it: SSEMessageEvent) {
    if (it is SSEMessageEvent.ReceivedMessageEvent) {
        Log.i(tag, "📤 Uploading audio segment with user messageID: ${it.sid}");
        scope.launch {
            segmentSink.requestReply(it.sid)
        };
    }
    if (it is SSEMessageEvent.MessageEvent) {
        Log.d(tag, "Playing message: ${it.sid}");
        currentSid = it.sid;
        val voiceName = voiceSettings.selectedVoice().voiceName
        // If the selected voice has a null name, the default name from the settings is used.
        val fallbackName = voiceName ?: voiceSettings.defaultVoiceName()
        val speakingRate = voiceSettings.selectedVoice().speakingRate
        playbackHandle = audioPlayer.createAudioItem(
            messageId = it.sid,
            voiceName = fallbackName,
            speakingRate = speakingRate,
            chunked = true
        )
    }
    if (it is SSEMessageEvent.ErrorEvent) {
        val errorType = SseErrorType.parse(it)
        // Any other error type leaves the state unchanged.
        if (errorType == SseErrorType.WEEKLY_MESSAGE_LIMIT_EXCEED) {
            setState(VoiceCallState.LimitExceeded(it.error.toString()))
        }
    }
}
