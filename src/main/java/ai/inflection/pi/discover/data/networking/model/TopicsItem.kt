/*
 * Topic record with required sid and title; nested relatedTopics, imageUrl and content are
 * nullable.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicsItem(
  val sid: String,
  val title: String,
  val relatedTopics: List<TopicsItem>?,
  val imageUrl: String?,
  val content: String?,
)
