/*
 * One feedback answer record: id, question, type, chosen options, optional value, createdAt
 * string.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponseItem(
    val id: Int,
    val question: String,
    val type: String,
    val selectedOptions: List<String>,
    val value: String?,
    val createdAt: String
)
