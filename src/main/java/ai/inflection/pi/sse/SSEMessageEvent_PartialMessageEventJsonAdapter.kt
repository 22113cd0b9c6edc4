/*
 * Converts SSEMessageEvent.PartialMessageEvent to and from a JSON object whose single key, text,
 * must be present and non-null; any other keys are skipped on read.
 */
package ai.inflection.pi.sse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSEMessageEvent_PartialMessageEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<SSEMessageEvent.PartialMessageEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  override fun fromJson(reader: JsonReader): SSEMessageEvent.PartialMessageEvent {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null text fails here, before the object is fully read, while an absent text fails
        // only after endObject.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SSEMessageEvent.PartialMessageEvent(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSEMessageEvent.PartialMessageEvent?) {
    // Null values are refused; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  /**
   * The capacity 57 equals the label's length: 21 characters for the prefix, 35 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SSEMessageEvent.PartialMessageEvent").append(')')
    }
}
