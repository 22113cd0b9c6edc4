/*
 * Builds the JSON chat request for one message and opens an event source whose callbacks go to the
 * shared manager. invoke does not wait for the reply; results arrive later on the manager's events
 * flow.
 */
package ai.inflection.pi.sse

import di.ServerUrl
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSources

// Posts the message to the chat endpoint and streams the reply back to the manager as server-sent events.
class SendTextCoroutine(
    private val text: String,
    private val conversationId: String,
    private val manager: MessageSSEManagerImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The body is serialized with the manager's Moshi instance, and the !! throws if the
        // adapter returns null.
        val requestBody = SendMessageRequestJsonAdapter(manager.moshi).toJson(SendMessageRequest(text, conversationId))!!

        val builder = Request.Builder()
        builder.url(ServerUrl.resolve("api/v2/chat"))
        builder.method("POST", requestBody.toRequestBody("application/json; charset=utf-8".toMediaType()))
        builder.addHeader("X-Api-Version", "3")
        // Asking for text/event-stream lets OkHttp's EventSource parse the response into onEvent
        // calls.
        builder.addHeader("Accept", "text/event-stream")

        EventSources.createFactory(manager.okHttpClient).newEventSource(builder.build(), manager)
    }
}
