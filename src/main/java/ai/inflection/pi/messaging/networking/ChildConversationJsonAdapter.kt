/*
 * Converts ChildConversation to and from JSON with Moshi, sharing one String adapter for sid,
 * title and mode and an Int adapter for messageCount. fromJson stores each value in a nullable
 * local while scanning keys in any order, so a repeated key keeps its last value, and builds the
 * object only after endObject. toJson writes all four keys in declaration order.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ai.inflection.pi.analytics.StringBuilderUtil

class ChildConversationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChildConversation>() {
  /**
   * selectName returns the position in this list: sid 0, title 1, mode 2, messageCount 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sid", "title", "mode", "messageCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "messageCount")

  override fun toString(): String = StringBuilderUtil.concatString(39, "GeneratedJsonAdapter(ChildConversation)", "toString(...)")

  override fun fromJson(reader: JsonReader): ChildConversation {
    reader.beginObject()
    var sid: String? = null
    var title: String? = null
    var mode: String? = null
    var messageCount: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // Each field tells an explicit JSON null, rejected here by unexpectedNull, apart from a
          // missing key, rejected after the loop by missingProperty.
          0 ->
              sid =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "sid",
                      "sid",
                      reader
                  )
          1 ->
              title =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "title",
                      "title",
                      reader
                  )
          2 ->
              mode =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "mode",
                      "mode",
                      reader
                  )
          3 ->
              messageCount =
                  intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "messageCount", "messageCount",
                      reader
                  )
          -1 -> {
              // Unknown keys are skipped with their values, so extra fields in the input do not
              // stop parsing.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // No field has a default, so all four keys must appear; for example
    // {"sid":"a","title":"b","mode":"c"} fails with missingProperty for messageCount.
    return ChildConversation(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        messageCount = messageCount ?: throw Util.missingProperty(
            "messageCount", "messageCount",
            reader
        )
    )
  }

  override fun toJson(writer: JsonWriter, value: ChildConversation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value.sid)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.name("messageCount")
    intAdapter.toJson(writer, value.messageCount)
    writer.endObject()
  }
}
