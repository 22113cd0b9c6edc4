/*
 * Converts SideMenuChatHistoryResponse to and from a JSON object with the keys next and results.
 * Reading collects both into locals and skips any other key. results must be present and non-null,
 * while next may be null or absent. Writing emits both keys and hands the list to a Moshi adapter
 * built for List<ConversationItem>.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [SideMenuChatHistoryResponse].
 */
@Suppress("DEPRECATION")
internal class SideMenuChatHistoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SideMenuChatHistoryResponse>() {
  /**
   * Index 0 is next and 1 is results, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "results")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  private val listAdapter: JsonAdapter<List<ConversationItem>> = moshi.adapter<List<ConversationItem>>(Types.newParameterizedType(List::class.java, ConversationItem::class.java), emptySet(),
      "results")

  public override fun fromJson(reader: JsonReader): SideMenuChatHistoryResponse {
    var next: String? = null
    var results: List<ConversationItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so "next": null and a missing next both leave it null.
        0 -> next = stringAdapter.fromJson(reader)
        // "results": null throws here, but an empty array [] is accepted as an empty list.
        1 -> results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only results is checked for absence; next needs no check.
    return SideMenuChatHistoryResponse(
      next = next,
      results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SideMenuChatHistoryResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.name("results")
    listAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  /**
   * A capacity of 49 is 21 for "GeneratedJsonAdapter(", plus 27 for the class name, plus 1 for
   * ")".
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SideMenuChatHistoryResponse").append(')') }
}
