/*
 * Reads and writes SSETopicEvent.Received, the event whose only field is a required "sid" string.
 * Its parsing rules match those of the Partial adapter: unknown keys are skipped, a JSON null for
 * sid throws unexpectedNull, and a missing sid throws missingProperty after the object closes.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SSETopicEvent_ReceivedJsonAdapter(moshi: Moshi) : JsonAdapter<SSETopicEvent.Received>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sid")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "sid")

  override fun fromJson(reader: JsonReader): SSETopicEvent.Received {
    var sid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SSETopicEvent.Received(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSETopicEvent.Received?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.endObject()
  }

  /**
   * Capacity 44 equals the output length: 21 characters of prefix, 22 of type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SSETopicEvent.Received").append(')')
  }
}
