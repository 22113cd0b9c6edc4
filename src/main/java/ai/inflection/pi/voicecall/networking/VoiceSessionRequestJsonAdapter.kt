/*
 * Converts VoiceSessionRequest to and from a JSON object holding one required "conversation"
 * string, using a String adapter taken from the supplied Moshi instance. fromJson matches each key
 * against a prebuilt option table, skips unknown keys and fails on a null or absent conversation.
 * toJson writes just that one field and rejects a null request.
 */
package ai.inflection.pi.voicecall.networking

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceSessionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "conversation")

  override fun fromJson(reader: JsonReader): VoiceSessionRequest {
    var conversation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "conversation" and -1 for any other name, whose name and value
      // are then skipped.
      when (reader.selectName(options)) {
        0 ->
            conversation = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("conversation", "conversation", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "conversation" appears more than once, the last value read is kept.
    return VoiceSessionRequest(
        conversation = conversation ?:
            throw Util.missingProperty("conversation", "conversation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VoiceSessionRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation")
    stringAdapter.toJson(writer, value.conversation)
    writer.endObject()
  }

  override fun toString(): String = StringBuilderUtil.concatString(41,
      "GeneratedJsonAdapter(VoiceSessionRequest)", "toString(...)")
}
