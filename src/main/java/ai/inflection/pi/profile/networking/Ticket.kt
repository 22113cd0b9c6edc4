/*
 * Holds one support ticket's nine fields; @JsonClass tells Moshi to serialize it through its
 * matching adapter.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ticket(
    val id: String,
    val userId: Int,
    val summary: String,
    val details: String,
    val attachments: List<String>,
    val email: String,
    val platform: String,
    val ipAddress: String,
    val createdAt: String,
)
