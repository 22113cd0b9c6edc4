/*
 * Builds the analytics event recorded when a chat response arrives, putting the response metrics
 * into a named property map.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.analytics.EventsTrack

object ResponseAnalytics {

    /**
     * JvmStatic lets Java code call this as a static method on ResponseAnalytics.
     */
    @JvmStatic
    fun buildResponseReceiveEvent(
        responseLength: Int,
        messageType: String,
        turnNumber: Int,
        conversationId: String,
        responseTimeMs: Long,
        messageId: String
    ): EventsTrack {
        // Each argument maps to one snake_case property key, and messageType is stored under
        // response_type.
        return EventsTrack(
            name = "chat_session:response_receive",
            properties = mapOf(
                "response_length" to responseLength,
                "response_type" to messageType,
                "turn_number" to turnNumber,
                "conversation_id" to conversationId,
                "response_time_ms" to responseTimeMs,
                "message_id" to messageId
            )
        )
    }
}
