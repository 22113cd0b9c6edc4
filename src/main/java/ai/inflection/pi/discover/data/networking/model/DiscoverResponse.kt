/*
 * Discover feed payload: topics to show plus a greeting string.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoverResponse(
    val topics: List<TopicsItem>,
    val greeting: String
)
