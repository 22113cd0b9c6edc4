/*
 * Reads and writes LatestMessage as a JSON object with eight named fields, all required and
 * non-null except childConversation. fromJson matches each name to its index in options, stores
 * the value in a nullable local, skips unknown keys, then builds the object and throws if any
 * required field never appeared. toJson writes every field in a fixed order through the same
 * shared delegate adapters, and passes childConversation to its adapter even when it is null.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [LatestMessage].
 */
@Suppress("DEPRECATION")
public class LatestMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LatestMessage>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so 0 is sid
   * and 7 is childConversation; any reordering must be matched in the when branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("sid", "text", "direction", "isFlagged", "sentAt",
        "sharingRestricted", "mode", "childConversation")

  /**
   * Shared by sid, text, direction, sentAt and mode, even though it is named after sid.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sid")

  /**
   * Shared by isFlagged and sharingRestricted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isFlagged")

  /**
   * The only nullable delegate, so its branch in fromJson has no unexpectedNull check.
   */
  private val childConversationAdapter: JsonAdapter<ChildConversation?> =
      moshi.adapter<ChildConversation?>(ChildConversation::class.java, emptySet(),
      "childConversation")

  /**
   * A JSON null for any field except childConversation throws unexpectedNull at once, while an
   * absent key is only caught after the loop by missingProperty.
   */
  public override fun fromJson(reader: JsonReader): LatestMessage {
    var sid: String? = null
    var text: String? = null
    var direction: String? = null
    var isFlagged: Boolean? = null
    var sentAt: String? = null
    var sharingRestricted: Boolean? = null
    var mode: String? = null
    var childConversation: ChildConversation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, so an extra key such as "id" lands in the
      // skip branch and parsing continues.
      when (reader.selectName(options)) {
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
            "direction", reader)
        3 -> isFlagged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFlagged",
            "isFlagged", reader)
        4 -> sentAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt",
            "sentAt", reader)
        5 -> sharingRestricted = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sharingRestricted", "sharingRestricted", reader)
        6 -> mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        // An explicit null or an absent key both leave childConversation null, and neither is an
        // error.
        7 -> childConversation = childConversationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader moves past the whole entry, including
          // nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value wins, because each branch only reassigns its local.
    return LatestMessage(
      sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
      text = text ?: throw Util.missingProperty("text", "text", reader),
      direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
      isFlagged = isFlagged ?: throw Util.missingProperty("isFlagged", "isFlagged", reader),
      sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader),
      sharingRestricted = sharingRestricted ?: throw Util.missingProperty("sharingRestricted",
          "sharingRestricted", reader),
      mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
      childConversation = childConversation
    )
  }

  /**
   * Writes all eight fields unconditionally, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: LatestMessage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("direction")
    stringAdapter.toJson(writer, value_.direction)
    writer.name("isFlagged")
    booleanAdapter.toJson(writer, value_.isFlagged)
    writer.name("sentAt")
    stringAdapter.toJson(writer, value_.sentAt)
    writer.name("sharingRestricted")
    booleanAdapter.toJson(writer, value_.sharingRestricted)
    writer.name("mode")
    stringAdapter.toJson(writer, value_.mode)
    writer.name("childConversation")
    childConversationAdapter.toJson(writer, value_.childConversation)
    writer.endObject()
  }

  /**
   * A capacity of 35 equals the output length: 21 characters for "GeneratedJsonAdapter(", 13 for
   * "LatestMessage" and 1 for ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LatestMessage").append(')') }
}
