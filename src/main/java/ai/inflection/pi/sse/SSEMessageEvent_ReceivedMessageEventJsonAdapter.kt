/*
 * Converts SSEMessageEvent.ReceivedMessageEvent to and from a JSON object holding one required
 * string key, sid.
 */
package ai.inflection.pi.sse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSEMessageEvent_ReceivedMessageEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<SSEMessageEvent.ReceivedMessageEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sid")

  override fun fromJson(reader: JsonReader): SSEMessageEvent.ReceivedMessageEvent {
    var sid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for sid and -1 for any other name; for -1 both the name and its value
      // are skipped so the reader stays aligned on the next key.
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
    // Without a sid key the read throws missingProperty instead of building an event.
    return SSEMessageEvent.ReceivedMessageEvent(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SSEMessageEvent.ReceivedMessageEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes exactly one key, so unknown keys skipped during an earlier read are not kept on a
    // round trip.
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SSEMessageEvent.ReceivedMessageEvent").append(')')
    }
}
