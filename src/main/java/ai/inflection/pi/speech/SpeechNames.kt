package ai.inflection.pi.speech

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.speech.recorder.VoiceRecorder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

// The names the recognizer's helper jobs use.

typealias AzureSpeechRecognizer = AzureSpeechToText

suspend fun <T> MutableSharedFlow<T>.send(value: T) = emit(value)

fun VoiceRecorder.audioChunks(): SharedFlow<ByteArray> = getAudio()

/** The general error event, with its type and message. */
fun EventsTrack.Companion.appError(errorType: String, errorMessage: String) = EventsTrack(
    "app_error:general_fail",
    mapOf("error_type" to errorType, "error_message" to errorMessage, "platform_type" to "android"),
)

operator fun EventsTrack.Companion.invoke(eventType: String, eventProperties: Map<String, Any>) =
    EventsTrack(eventType, eventProperties)
