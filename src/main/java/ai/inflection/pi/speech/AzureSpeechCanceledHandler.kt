/*
 * Handles a canceled speech recognition by logging it, sending it to Sentry as an error and
 * tracking it as an analytics failure event. It then publishes a structured error on a shared flow
 * for collectors.
 */
package ai.inflection.pi.speech

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import errors.AnalyticsErrorType
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.LogTag

class AzureSpeechCanceledHandler constructor(val eventsAnalytics: EventsTracking) :
    EventHandler<SpeechRecognitionCanceledEventArgs> {
    /**
     * The flow has no replay and one buffered slot, so an error is lost when no collector is
     * active, and tryEmit drops it while the slot is still full.
     */
    val errors: MutableSharedFlow<AzureSpeechError> = MutableSharedFlow(extraBufferCapacity = 1)
    override fun onEvent(sender: Any?, eventArgs: SpeechRecognitionCanceledEventArgs?) {
        val args = eventArgs
        // A null event gives an empty message, and the logging, tracking and emission still
        // happen.
        val message = eventArgs?.toString() ?: ""
        SentryLogcatAdapter.e(LogTag.of(this), message)
        Sentry.captureMessage(message, SentryLevel.ERROR)
        eventsAnalytics.track(
            EventsTrack(
                eventType = "app_error:general_fail",
                eventProperties = mapOf(
                    "error_type" to AnalyticsErrorType.SPEECH_ERROR.value,
                    "error_message" to message,
                    "platform_type" to "android",
                )
            )
        )
        // A missing reason, code or details becomes an empty string, so collectors never receive
        // nulls.
        errors.tryEmit(
            AzureSpeechError(
                reason = args?.reason?.name ?: "",
                errorCode = args?.errorCode?.name ?: "",
                details = args?.errorDetails ?: "",
            )
        )
    }

}
