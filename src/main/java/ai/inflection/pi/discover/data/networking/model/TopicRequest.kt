/*
 * Request body holding a single required topic sid.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicRequest(
  val sid: String,
)
