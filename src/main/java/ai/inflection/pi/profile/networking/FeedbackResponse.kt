/*
 * Response carrying a success flag and a list of feedback items.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponse(val success: Boolean, val feedBack: List<FeedbackItem>)
