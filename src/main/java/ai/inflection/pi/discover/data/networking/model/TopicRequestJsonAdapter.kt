/*
 * Reads and writes the TopicRequest body as a JSON object with one required "sid" string. Writing
 * always emits exactly that key; reading skips any other keys and rejects a null or absent sid.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopicRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TopicRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sid")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "sid")

  override fun fromJson(reader: JsonReader): TopicRequest {
    var sid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null sid fails immediately with unexpectedNull, naming both the property and the JSON
        // key as sid.
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopicRequest(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopicRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.endObject()
  }

  /**
   * 34 is the exact result length: the 21-character prefix, 12 for TopicRequest and one
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TopicRequest").append(')')
  }
}
