/*
 * Streams a topic's details as server-sent events. getTopicDetails POSTs the topic id as JSON to
 * the discover topic endpoint and wraps the OkHttp event source in a callbackFlow. The listener
 * maps each named event type to an SSETopicEvent and pushes it into the flow's channel. A normal
 * close or a failure emits a final state and closes the channel. The request starts only when the
 * flow is collected, and each collection opens its own connection.
 */
package ai.inflection.pi.discover.data.networking

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent_ImageJsonAdapter
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent_PartialJsonAdapter
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent_ReceivedJsonAdapter
import ai.inflection.pi.discover.data.networking.model.TopicRequest
import ai.inflection.pi.discover.data.networking.model.TopicRequestJsonAdapter
import ai.inflection.pi.discover.data.networking.model.TopicsItem

import com.squareup.moshi.Moshi
import di.ServerUrl
import com.squareup.moshi.Types

import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class TopicFetcherImpl(
    private val okHttpClient: OkHttpClient,
    private val eventsAnalytics: EventsTracking,
    private val moshi: Moshi
) : TopicFetcher {

    override fun getTopicDetails(id: String): Flow<SSETopicEvent> = callbackFlow {

        // The connection opens here, on collection. The returned EventSource is kept so that
        // awaitClose can cancel it.
        val event = EventSources.createFactory(okHttpClient).newEventSource(
            Request.Builder().apply {
                // Built on the server's base URL, not through TopicService.
                url(ServerUrl.resolve("api/discover/topic"))
                post(
                    TopicRequestJsonAdapter(moshi).toJson(TopicRequest(id))!!
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                )
                // Asks the server for an event stream rather than a single JSON body.
                addHeader("Accept", "text/event-stream")
            }.build(),
            object : EventSourceListener() {

                override fun onClosed(
                    eventSource: EventSource,
                ) {
                    // A normal end of stream emits Idle before the channel is closed, so
                    // collectors see a final state and then completion.
                    trySend(SSETopicEvent.Idle)
                    close()
                }

                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String,
                ) {
                    // Any exception while parsing one event is handled in the catch below, so a
                    // single bad payload does not end the stream.
                    try {
                        // Dispatch is on the SSE event name, and each payload is parsed with the
                        // adapter for that name. A null or unknown name only logs and emits
                        // nothing.
                        when (type) {
                            "received" -> {
                                // If data is the JSON literal null, fromJson returns null and the
                                // cast throws, which lands in the catch block. The same holds for
                                // the partial and image branches.
                                trySend(
                                    SSETopicEvent_ReceivedJsonAdapter(moshi).fromJson(data) as SSETopicEvent
                                )
                            }

                            "partial" -> {
                                trySend(
                                    SSETopicEvent_PartialJsonAdapter(moshi).fromJson(data) as SSETopicEvent
                                )
                            }

                            "related_topics" -> {
                                // Related topics arrive as a bare JSON array; a JSON null data
                                // yields an empty list.
                                val rcs = Types
                                    .newParameterizedType(List::class.java, TopicsItem::class.java)
                                val adapter = moshi.adapter<List<TopicsItem>>(rcs)

                                trySend(
                                    SSETopicEvent.RelatedTopics(
                                        adapter.fromJson(data).orEmpty()
                                    )
                                )
                            }

                            "image" -> {
                                trySend(
                                    SSETopicEvent_ImageJsonAdapter(moshi).fromJson(data) as SSETopicEvent
                                )
                            }

                            "error" -> {
                                // A server-sent error event maps to Finished but does not close
                                // the channel, unlike onFailure. The stream goes on until the
                                // connection closes or fails.
                                trySend(SSETopicEvent.Finished)
                            }

                            else -> {
                                SentryLogcatAdapter.e(
                                    logging.LogTag.tagOf(this),
                                    "unsupported topic sse event type: $type"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        SentryLogcatAdapter.d(
                            logging.LogTag.tagOf(this),
                            "Failed to deserialize topic sse event",
                            e
                        )
                        // The failure goes to Sentry and then to analytics as a general app error.
                        // That error carries the topic-detail error type, the exception message
                        // and the platform.
                        Sentry.captureException(e)

                        val errorMessage = errors.AnalyticsErrorType.TOPIC_DETAIL_FETCH.value
                        val errorMessage2 = e.message ?: ""

                        eventsAnalytics.track(
                            EventsTrack(
                                "app_error:general_fail",
                                mapOf(
                                    "error_type" to errorMessage,
                                    "error_message" to errorMessage2,
                                    "platform_type" to "android"
                                )
                            )
                        )

                    }
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?,
                ) {
                    // Connection errors and responses the event source rejects end here. Finished
                    // is emitted and the channel is closed; neither the throwable nor the response
                    // is passed on.
                    trySend(SSETopicEvent.Finished)
                    close()
                }

            }
        )

        // This runs once the channel closes, whether the listener closed it or the collector went
        // away. The event source is cancelled only when the producing coroutine is no longer
        // active.
        awaitClose {
            if (!isActive) {
                event.cancel()
            }
        }
    }

}
