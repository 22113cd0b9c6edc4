/*
 * Receives OkHttp server-sent-event callbacks for a chat reply, decodes each event's JSON data
 * into SSEMessageEvent subtypes and republishes them on a shared flow, which collectors read
 * through events. onEvent picks the decoder from the event type, onClosed emits a finish event,
 * and onFailure tries to decode the failure response body as an error event. If that decode fails,
 * onFailure emits an empty error event instead. eventsAnalytics must be assigned before any event
 * fails to decode, because the catch block in onEvent reports there.
 */
package ai.inflection.pi.sse

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import com.squareup.moshi.Moshi
import errors.AnalyticsErrorType
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter
import json.JsonDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.LogTag
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class MessageSSEManagerImpl(val okHttpClient: OkHttpClient, val moshi: Moshi) : EventSourceListener() {
    val scope = CoroutineScope(Dispatchers.Default)
    lateinit var eventsAnalytics: EventsTracking

    /**
     * With extraBufferCapacity 100 and DROP_OLDEST, tryEmit never fails: once 100 events wait for
     * a slow collector, the oldest one is discarded. With no replay, events emitted while nothing
     * collects are lost.
     */
    private val eventSink =
        MutableSharedFlow<SSEMessageEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<SSEMessageEvent> = eventSink.asSharedFlow()

    override fun onOpen(eventSource: EventSource, response: Response) {
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        try {
            // Only these four type names produce an event; any other type, including null, is
            // logged and emits nothing.
            when (type) {
                "message" -> {
                    eventSink.tryEmit(JsonDecoder.decode(SSEMessageEvent_MessageEventJsonAdapter(moshi), data))
                }
                "error" -> {
                    eventSink.tryEmit(JsonDecoder.decode(SSEMessageEvent_ErrorEventJsonAdapter(moshi), data))
                }
                "partial" -> {
                    eventSink.tryEmit(JsonDecoder.decode(SSEMessageEvent_PartialMessageEventJsonAdapter(moshi), data))
                }
                "received" -> {
                    eventSink.tryEmit(JsonDecoder.decode(SSEMessageEvent_ReceivedMessageEventJsonAdapter(moshi), data))
                }
                else -> SentryLogcatAdapter.e(LogTag.of(this), "unsupported message type: $type")
            }
        } catch (e: Exception) {
            // A decode failure emits no event, so collectors see nothing for it. It is only
            // logged, sent to Sentry and tracked as a general failure.
            SentryLogcatAdapter.d(LogTag.of(this), "Failed to deserialize message", e)
            Sentry.captureException(e)
            eventsAnalytics.track(
                EventsTrack(
                    "app_error:general_fail",
                    mapOf(
                        "error_type" to AnalyticsErrorType.MESSAGE_SEND_RECEIVE.value,
                        "error_message" to (e.message ?: ""),
                        "platform_type" to "android"
                    )
                )
            )
        }
    }

    override fun onClosed(eventSource: EventSource) {
        // A normal end of the stream becomes a FinishMessageEvent, so collectors can tell
        // completion apart from an error.
        eventSink.tryEmit(SSEMessageEvent.FinishMessageEvent(Unit))
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        try {
            // A missing response or body is thrown here so that it takes the same fallback path as
            // a body that is not valid JSON.
            val body = response?.body?.string() ?: throw IllegalArgumentException("unexpected empty failure response")
            eventSink.tryEmit(JsonDecoder.decode(SSEMessageEvent_ErrorEventJsonAdapter(moshi), body))

        } catch (e: Exception) {
            SentryLogcatAdapter.w(LogTag.of(this),"failed to decode SSE error into JSON: $e, upstream error: $t")
            // The fallback error event has both fields null, so collectors still learn that the
            // stream failed.
            eventSink.tryEmit(SSEMessageEvent.ErrorEvent(null, null))
        }
    }
}
