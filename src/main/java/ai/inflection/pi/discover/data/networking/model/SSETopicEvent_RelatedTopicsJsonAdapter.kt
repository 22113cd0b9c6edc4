/*
 * Reads and writes SSETopicEvent.RelatedTopics, whose JSON key "relatedTopics" holds a list of
 * TopicsItem. The list itself is parsed by an adapter Moshi builds for List<TopicsItem>, so
 * element rules come from the TopicsItem adapter rather than from this class.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SSETopicEvent_RelatedTopicsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SSETopicEvent.RelatedTopics>() {

  private val options: JsonReader.Options = JsonReader.Options.of("relatedTopics")

  private val relatedTopicsAdapter: JsonAdapter<List<TopicsItem>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, TopicsItem::class.java), emptySet(),
      "relatedTopics")

  override fun fromJson(reader: JsonReader): SSETopicEvent.RelatedTopics {
    var relatedTopics: List<TopicsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here; an empty array is accepted and yields an empty list.
        0 -> relatedTopics = relatedTopicsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("relatedTopics", "relatedTopics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SSETopicEvent.RelatedTopics(
        relatedTopics = relatedTopics ?:
            throw Util.missingProperty("relatedTopics", "relatedTopics", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSETopicEvent.RelatedTopics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relatedTopics")
    // Output goes through the same key and list adapter used for reading, so this writes what
    // fromJson accepts.
    relatedTopicsAdapter.toJson(writer, value_.relatedTopics)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("SSETopicEvent.RelatedTopics").append(')')
  }
}
