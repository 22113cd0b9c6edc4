/*
 * Holds the success flag, message and item list, read and written by a generated Moshi adapter.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackSubmitResponse(
    val success: Boolean,
    val message: String,
    val responses: List<FeedbackResponseItem>,
)
