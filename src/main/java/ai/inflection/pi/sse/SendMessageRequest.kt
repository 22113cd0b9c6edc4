package ai.inflection.pi.sse

import com.squareup.moshi.JsonClass

/**
 * A message send type that expresses the request for a message to be sent to the server.
 */
@JsonClass(generateAdapter = true)
data class SendMessageRequest(val text: String, val conversation: String)
