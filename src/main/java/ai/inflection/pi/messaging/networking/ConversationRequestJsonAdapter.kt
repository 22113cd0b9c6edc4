/*
 * Converts ConversationRequest to and from a JSON object whose single required key is parentSid.
 * fromJson skips any other keys and throws if parentSid is null or missing; toJson rejects a null
 * value and otherwise writes the one key.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ai.inflection.pi.analytics.StringBuilderUtil

class ConversationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentSid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "parentSid")

  override fun toString(): String = StringBuilderUtil.concatString(41, "GeneratedJsonAdapter(ConversationRequest)", "toString(...)")

  override fun fromJson(reader: JsonReader): ConversationRequest {
    reader.beginObject()
    var parentSid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A null parentSid throws unexpectedNull at once, while a missing key reaches
          // missingProperty only after endObject; if the key repeats, the last value is kept.
          0 ->
              parentSid =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "parentSid", "parentSid", reader
                  )
          -1 -> {
              // Skipping the name and then the value leaves the reader on the next key.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    return ConversationRequest(
        parentSid = parentSid ?: throw Util.missingProperty("parentSid", "parentSid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentSid")
    stringAdapter.toJson(writer, value.parentSid)
    writer.endObject()
  }
}
