/*
 * Reads and writes SSETopicEvent.Partial, a JSON object carrying one required "text" string.
 * Reading matches names against the options table, skips every name other than "text" and builds
 * the event only after the closing brace.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SSETopicEvent_PartialJsonAdapter(moshi: Moshi) : JsonAdapter<SSETopicEvent.Partial>() {

  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "text")

  override fun fromJson(reader: JsonReader): SSETopicEvent.Partial {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for text throws at once, without waiting for the end of the
        // object.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end with no text key throws missingProperty; if the key repeats, the last value
    // read wins.
    return SSETopicEvent.Partial(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSETopicEvent.Partial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("SSETopicEvent.Partial").append(')')
  }
}
