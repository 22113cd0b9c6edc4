/*
 * Converts RelatedTopicsResponse to and from a JSON object whose single key "topics" holds a list
 * of TopicsItem. Reading walks the object's names, hands the "topics" value to a list adapter
 * obtained from Moshi and skips every other name. Writing emits only that same key.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RelatedTopicsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("topics")

  /**
   * Element handling is delegated to whatever adapter Moshi supplies for TopicsItem; the last
   * argument only labels error messages.
   */
  private val topicsAdapter: JsonAdapter<List<TopicsItem>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, TopicsItem::class.java), emptySet(),
        "topics")

  override fun fromJson(reader: JsonReader): RelatedTopicsResponse {
    var topics: List<TopicsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> topics = topicsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topics", "topics",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null for topics throws unexpectedNull inside the loop, while an absent key leaves
    // topics null and throws missingProperty here. If the key repeats, the last list read wins.
    return RelatedTopicsResponse(
        topics = topics ?: throw Util.missingProperty("topics", "topics", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RelatedTopicsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topics")
    topicsAdapter.toJson(writer, value_.topics)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RelatedTopicsResponse").append(')')
  }
}
