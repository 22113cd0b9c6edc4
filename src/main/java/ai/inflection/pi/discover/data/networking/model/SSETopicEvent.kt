/*
 * Closed set of events for a topic event stream: Idle and Finished carry no data and have no
 * generated adapter, while Received, Partial, Image and RelatedTopics hold parsed payloads with
 * generated adapters.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

sealed class SSETopicEvent {

  object Idle : SSETopicEvent()

  object Finished : SSETopicEvent()

  @JsonClass(generateAdapter = true)
  data class Received(
    val sid: String,
  ) : SSETopicEvent()

  @JsonClass(generateAdapter = true)
  data class Partial(
    val text: String,
  ) : SSETopicEvent()

  @JsonClass(generateAdapter = true)
  data class Image(
    val url: String?,
    val base64: String?,
  ) : SSETopicEvent()

  @JsonClass(generateAdapter = true)
  data class RelatedTopics(
    val relatedTopics: List<TopicsItem>,
  ) : SSETopicEvent()
}
