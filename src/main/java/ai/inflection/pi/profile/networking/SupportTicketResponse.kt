package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

/** Response holding a support [Ticket] and a message. */
@JsonClass(generateAdapter = true)
data class SupportTicketResponse(
    val success: Boolean,
    val ticket: Ticket,
    val message: String,
)
