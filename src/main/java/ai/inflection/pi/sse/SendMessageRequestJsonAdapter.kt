/*
 * Converts SendMessageRequest to and from a JSON object with two required string keys, text and
 * conversation, using one String adapter for both. Reading rejects a null or absent value for
 * either key, and writing emits text and then conversation.
 */
package ai.inflection.pi.sse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "conversation")

  /**
   * One adapter serves both properties because both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  override fun fromJson(reader: JsonReader): SendMessageRequest {
    var text: String? = null
    var conversation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        // Both checks pass the JSON key as the property name because the two are the same.
        1 -> conversation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversation", "conversation",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"text":"hi"} reads without error through the loop but then throws missingProperty
    // for conversation here, after the whole object has been consumed.
    return SendMessageRequest(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        conversation = conversation ?: throw Util.missingProperty("conversation", "conversation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SendMessageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("conversation")
    stringAdapter.toJson(writer, value_.conversation)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SendMessageRequest").append(')')
    }
}
