/*
 * Reads and writes SSETopicEvent.Image as a JSON object with optional "url" and "base64" strings,
 * sharing one nullable string adapter for both keys.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SSETopicEvent_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<SSETopicEvent.Image>() {

  private val options: JsonReader.Options = JsonReader.Options.of("url", "base64")

  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  override fun fromJson(reader: JsonReader): SSETopicEvent.Image? {
    var url: String? = null
    var base64: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Nulls pass through instead of throwing, so either field, or both, may end up null; an
        // absent key gives the same result as an explicit null.
        0 -> url = stringAdapter.fromJson(reader)
        1 -> base64 = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SSETopicEvent.Image(
        url = url,
        base64 = base64,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSETopicEvent.Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field is handed to the writer as a null value; whether its name is kept in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("base64")
    stringAdapter.toJson(writer, value_.base64)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the type
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("SSETopicEvent.Image").append(')')
  }
}
