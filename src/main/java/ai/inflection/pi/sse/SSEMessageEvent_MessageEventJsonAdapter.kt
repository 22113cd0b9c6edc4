/*
 * Converts SSEMessageEvent.MessageEvent to and from a JSON object with a required string sid and a
 * required sentAt date. fromJson accepts the keys in any order, skips unknown ones and checks for
 * missing keys only after the object closes.
 */
package ai.inflection.pi.sse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class SSEMessageEvent_MessageEventJsonAdapter(moshi: Moshi) : JsonAdapter<SSEMessageEvent.MessageEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sid", "sentAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sid")

  /**
   * Resolved from the Moshi instance at construction, so that instance must be able to supply a
   * Date adapter; the JSON form of sentAt is whatever that adapter reads and writes.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "sentAt")

  override fun fromJson(reader: JsonReader): SSEMessageEvent.MessageEvent {
    var sid: String? = null
    var sentAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once; a repeated key overwrites the earlier value.
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        1 -> sentAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt", "sentAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local variable null, which throws missingProperty naming that
    // property.
    return SSEMessageEvent.MessageEvent(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSEMessageEvent.MessageEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("sentAt")
    dateAdapter.toJson(writer, value_.sentAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SSEMessageEvent.MessageEvent").append(')')
    }
}
