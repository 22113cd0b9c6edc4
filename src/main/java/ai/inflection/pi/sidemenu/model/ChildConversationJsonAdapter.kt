/*
 * Reads and writes ChildConversation as a JSON object keyed sid, title, mode and messageCount.
 * fromJson collects each known key into a nullable local and skips unknown ones, so key order in
 * the input does not matter. Required fields are checked only after endObject. toJson writes the
 * four keys in declared order. The three strings share one String adapter, and the count uses a
 * primitive Int adapter; both are looked up once when the adapter is built.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChildConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChildConversation>() {
  /**
   * The position of each name here is the index the when branches below match: sid 0, title 1,
   * mode 2, messageCount 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sid", "title", "mode",
      "messageCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "messageCount")

  public override fun fromJson(reader: JsonReader): ChildConversation {
    var sid: String? = null
    var title: String? = null
    var mode: String? = null
    var messageCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"mode":"x","extra":1}, this returns 2 and then -1, so the extra name and
      // value are skipped, and building the object later fails because sid is still null.
      when (reader.selectName(options)) {
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        // A JSON null for any of the four keys throws unexpectedNull at once instead of waiting
        // for the missing-property check.
        3 -> messageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageCount",
            "messageCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated left to right, so a payload lacking both sid and title reports sid
    // as the missing property.
    return ChildConversation(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        messageCount = messageCount ?: throw Util.missingProperty("messageCount", "messageCount",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChildConversation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("mode")
    stringAdapter.toJson(writer, value_.mode)
    writer.name("messageCount")
    intAdapter.toJson(writer, value_.messageCount)
    writer.endObject()
  }

  /**
   * 39 = 21 + 17 + 1 characters of the built text.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChildConversation").append(')')
  }
}
