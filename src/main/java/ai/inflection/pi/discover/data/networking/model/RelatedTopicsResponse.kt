/*
 * Response body holding the list of related topics the server returns.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedTopicsResponse(
    val topics: List<TopicsItem>
)
