/*
 * Carries a list of history messages plus an optional cursor that defaults to null.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatHistoryResponse(
    val cursor: String? = null,
    val messages: List<HistoryMessages>
)
