/*
 * Maps ConversationItem to and from a JSON object with eight keys. It reads fields in any order,
 * skips unknown keys and writes them back in declared order. Strings, booleans, the nested
 * LatestMessage and the List<String> of replies each go through their own adapter, resolved once
 * from the supplied Moshi instance. Only sid, mode and isRoot are enforced: a JSON null for them
 * throws while reading, and an absent key throws after endObject. The five nullable fields take
 * null or absence without error.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConversationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationItem>() {
  /**
   * Name positions set the when indices: sid 0, title 1, latestMessage 2, suggestedReplies 3, mode
   * 4, isRoot 5, parentSid 6, imageUrl 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sid", "title", "latestMessage",
      "suggestedReplies", "mode", "isRoot", "parentSid", "imageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sid")

  /**
   * One nullable String adapter is shared by title, parentSid and imageUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Nested latestMessage objects go to whichever adapter Moshi resolves for LatestMessage.
   */
  private val latestMessageAdapter: JsonAdapter<LatestMessage?> = moshi.adapter(LatestMessage::class.java,
      emptySet(), "latestMessage")

  /**
   * Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter with
   * String elements rather than one for a raw List.
   */
  private val suggestedRepliesAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "suggestedReplies")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRoot")

  public override fun fromJson(reader: JsonReader): ConversationItem {
    var sid: String? = null
    var title: String? = null
    var latestMessage: LatestMessage? = null
    var suggestedReplies: List<String>? = null
    var mode: String? = null
    var isRoot: Boolean? = null
    var parentSid: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        // For nullable fields, a JSON null and a missing key end the same way: the local stays
        // null and no error is raised.
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> latestMessage = latestMessageAdapter.fromJson(reader)
        3 -> suggestedReplies = suggestedRepliesAdapter.fromJson(reader)
        4 -> mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        // isRoot uses the primitive boolean adapter and, like sid and mode, rejects a null result.
        5 -> isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
            "isRoot", reader)
        6 -> parentSid = nullableStringAdapter.fromJson(reader)
        7 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sid":"a","mode":"m","isRoot":false} gives an item whose other five fields are
    // null.
    return ConversationItem(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        title = title,
        latestMessage = latestMessage,
        suggestedReplies = suggestedReplies,
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        isRoot = isRoot ?: throw Util.missingProperty("isRoot", "isRoot", reader),
        parentSid = parentSid,
        imageUrl = imageUrl
    )
  }

  /**
   * All eight names are always written, and null fields are passed unchanged to their adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: ConversationItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("latestMessage")
    latestMessageAdapter.toJson(writer, value_.latestMessage)
    writer.name("suggestedReplies")
    suggestedRepliesAdapter.toJson(writer, value_.suggestedReplies)
    writer.name("mode")
    stringAdapter.toJson(writer, value_.mode)
    writer.name("isRoot")
    booleanAdapter.toJson(writer, value_.isRoot)
    writer.name("parentSid")
    nullableStringAdapter.toJson(writer, value_.parentSid)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }

  /**
   * 38 = 21 + 16 + 1 characters of the built text.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ConversationItem").append(')')
  }
}
