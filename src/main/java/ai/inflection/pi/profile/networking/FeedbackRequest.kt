/*
 * Request body wrapping the list of feedback items to submit.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequest(val feedBack:List<FeedbackItem>)
