package ai.inflection.pi.sse

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Describes a single message response sent through a server-sent event.
 */
sealed interface SSEMessageEvent {
    /**
     * A partial response carrying message text.
     */
    @JsonClass(generateAdapter = true)
    data class PartialMessageEvent(val text: String) : SSEMessageEvent

    /**
     * A message response from the server indicating an error, with an error text, a code and an optional reference
     * link and label.
     */
    @JsonClass(generateAdapter = true)
    data class ErrorEvent(
        val error: String?,
        val code: String?,
        val referenceUrl: String? = null,
        val referenceLabel: String? = null,
    ) : SSEMessageEvent

    /**
     * A message response carrying the message ID (SID) and the time it was sent.
     */
    @JsonClass(generateAdapter = true)
    data class MessageEvent(val sid: String, val sentAt: Date) : SSEMessageEvent

    /**
     * An SSE message event indicating that a message is completed. It carries no data besides [Unit].
     */
    data class FinishMessageEvent(val void: Unit = Unit) : SSEMessageEvent

    /**
     * A message response indicating that the message was received, with the assigned message ID (SID).
     */
    @JsonClass(generateAdapter = true)
    data class ReceivedMessageEvent(val sid: String) : SSEMessageEvent
}
