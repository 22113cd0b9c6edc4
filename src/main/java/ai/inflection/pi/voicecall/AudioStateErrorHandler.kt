/*
 * Turns audio player state changes into call state changes and reports player failures. A start or
 * end event counts only when its session is the manager's current audioSession, so events from an
 * older session are ignored. Each error is logged, sent to Sentry and tracked as an analytics
 * event.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.audio.AudioState
import ai.inflection.pi.discover.data.DiscoverLogger
import android.util.Log
import errors.AnalyticsErrorType
import io.sentry.Sentry

internal class AudioStateErrorHandler(
    private val manager: VoiceCallManagerImpl,
) {
    suspend fun handle(state: AudioState) {
        when (state) {
            is AudioState.AudioStarted -> {
                if (state.session == manager.audioSession) {
                    manager.setState(VoiceCallState.Speaking)
                }
            }

            is AudioState.AudioEnded -> {
                try {
                    // Clearing the session before restarting recognition means a repeated end
                    // event for the same session no longer matches.
                    if (state.session == manager.audioSession) {
                        manager.audioSession = null
                        manager.speechEngine.startRecognition()
                        manager.setState(VoiceCallState.UserSpeaking(VoiceMode.SILENCE))
                    }
                } catch (e: Exception) {
                    Log.d(manager.tag, "Error starting speech recognizer: $e")
                    Sentry.captureException(e)
                    trackError(AnalyticsErrorType.AUDIO_PLAYER_END_ERROR, e)
                    manager.setState(VoiceCallState.PlaybackFailed)
                }
            }

            is AudioState.AudioError -> {
                Log.d(manager.tag, "Error in audio player: $state.error")
                manager.setState(VoiceCallState.PlaybackFailed)
                Sentry.captureException(state.error)
                trackError(AnalyticsErrorType.AUDIO_ERROR, state.error)
            }

            else -> {}
        }
    }

    /**
     * Sends a general failure event with the error type's value and the error message, empty when
     * null. A failure while tracking is only logged, so this never throws to its caller.
     */
    private fun trackError(errorType: AnalyticsErrorType, error: Throwable) {
        try {
            val errorMessage = error.message.orEmpty()
            val event = EventsTrack(
                name = "app_error:general_fail",
                properties = mapOf(
                    "error_type" to errorType.value,
                    "error_message" to errorMessage,
                    "platform_type" to "android",
                ),
            )
            manager.eventsTracking.track(event)
        } catch (e: Exception) {
            DiscoverLogger.logDebug("Error in audio player: ", e.message, manager.tag)
        }
    }
}
